package com.dalretix;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Main;

/**
 * Starts the stand-in game in a game directory as the host does (loader, mixin, entrypoints), then plays
 * player actions through it.
 */
final class Game {
    private final Path dir;
    private final Main main;

    /** config: the text of config/dalretix.json before the start, or null for none. */
    Game(Path dir, String config) throws Exception {
        this.dir = dir;
        if (config != null) {
            Files.createDirectories(dir.resolve("config"));
            Files.writeString(dir.resolve("config/dalretix.json"), config);
        }
        main = new Main(dir);
    }

    /** Plays the actions; returns what the game printed meanwhile. */
    String act(String... actions) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            for (String action : actions) main.act(action);
        } finally {
            System.setOut(out);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    String file(String name) throws IOException { return Files.readString(dir.resolve("config").resolve(name)); }

    JsonObject config() throws IOException { return JsonParser.parseString(file("dalretix.json")).getAsJsonObject(); }

    JsonArray waypoints(String world) throws IOException {
        return JsonParser.parseString(file("dalretix_waypoints.json")).getAsJsonObject().getAsJsonArray(world);
    }
}
