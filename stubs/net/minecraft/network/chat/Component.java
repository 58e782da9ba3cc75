// Stand-in for Minecraft's Component: literal or translated text with an optional colour.
package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.ChatFormatting;

public class Component {
    /** en_us translations, filled by the loader from every loaded mod's language file. */
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String text;
    private final boolean translate;
    public ChatFormatting style;

    private Component(String text, boolean translate) {
        this.text = text;
        this.translate = translate;
    }

    public static Component literal(String text) { return new Component(text, false); }

    public static Component translatable(String key) { return new Component(key, true); }

    public static Component empty() { return literal(""); }

    public Component withStyle(ChatFormatting style) {
        this.style = style;
        return this;
    }

    public String getString() { return translate ? LANGUAGE.getOrDefault(text, text) : text; }
}
