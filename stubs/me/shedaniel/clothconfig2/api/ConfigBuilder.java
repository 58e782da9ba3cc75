// Stand-in for Cloth Config's ConfigBuilder: collects the categories and entries of a settings screen.
package me.shedaniel.clothconfig2.api;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Only collects the parent screen, title, saving action and categories (one per displayed name, in
 * insertion order) for ClothConfigScreen to read.
 */
public class ConfigBuilder {
    Screen parent;
    Component title = Component.empty();
    Runnable savingRunnable = () -> {};
    final Map<String, ConfigCategory> categories = new LinkedHashMap<>();

    public static ConfigBuilder create() { return new ConfigBuilder(); }

    public ConfigBuilder setParentScreen(Screen parent) {
        this.parent = parent;
        return this;
    }

    public ConfigBuilder setTitle(Component title) {
        this.title = title;
        return this;
    }

    public ConfigBuilder setSavingRunnable(Runnable savingRunnable) {
        this.savingRunnable = savingRunnable;
        return this;
    }

    public ConfigCategory getOrCreateCategory(Component name) {
        return categories.computeIfAbsent(name.getString(), k -> new ConfigCategory(name));
    }

    public ConfigEntryBuilder entryBuilder() { return new ConfigEntryBuilder(); }

    public Screen build() { return new ClothConfigScreen(this); }
}
