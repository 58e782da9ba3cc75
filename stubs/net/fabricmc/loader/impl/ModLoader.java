// Stand-in for the Fabric loader's start-up: finds each fabric.mod.json on the classpath, loads the mod's
// language file, applies its mixins, then runs its client entrypoints.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.network.chat.Component;

public final class ModLoader {
    private static final ClassLoader CLASSES = ModLoader.class.getClassLoader();

    /** Starts every mod found; returns the `modmenu` entrypoints. */
    public static List<Object> load() throws Exception {
        // Clearing the listeners and mixin handlers lets a later Main start over in the same
        // process, which the real loader never has to do.
        Event.ALL.forEach(event -> event.listeners.clear());
        MixinApplier.HANDLERS.clear();
        List<Object> modMenu = new ArrayList<>();
        for (URL url : Collections.list(CLASSES.getResources("fabric.mod.json"))) {
            JsonObject mod = read(url);
            URL lang = CLASSES.getResource("assets/" + mod.get("id").getAsString() + "/lang/en_us.json");
            if (lang != null) {
                read(lang).entrySet().forEach(e -> Component.LANGUAGE.put(e.getKey(), e.getValue().getAsString()));
            }
            // A fabric.mod.json without mixins, or without client or modmenu entrypoints, fails
            // here, whereas Fabric treats each of these as optional.
            for (JsonElement config : mod.getAsJsonArray("mixins")) {
                MixinApplier.apply(read(CLASSES.getResource(config.getAsString())));
            }
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            for (JsonElement name : entrypoints.getAsJsonArray("client")) {
                ((ClientModInitializer) create(name)).onInitializeClient();
            }
            for (JsonElement name : entrypoints.getAsJsonArray("modmenu")) {
                modMenu.add(create(name));
            }
        }
        return modMenu;
    }

    private static Object create(JsonElement className) throws ReflectiveOperationException {
        // Only a plain class name with a no-argument constructor works here; Fabric's default
        // adapter also accepts the Class::field and Class::method forms.
        return Class.forName(className.getAsString(), true, CLASSES).getDeclaredConstructor().newInstance();
    }

    private static JsonObject read(URL url) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
