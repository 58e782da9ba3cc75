/*
 * Keeps personal waypoints in one JSON file in the Fabric config directory, as lists keyed by a
 * string naming the current server address or singleplayer level. Each waypoint method first calls
 * ensureLoaded, which parses the file once into a static map, and each method that changes data
 * then calls save, which rewrites the whole map. Edits work on waypoint objects held in that map,
 * so changing their fields and saving persists them. A failed read blocks all saves for the
 * session.
 */
package com.dalretix.waypoint;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;

public final class WaypointStorage {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Type MAP_TYPE = new TypeToken<Map<String, List<PersonalWaypoint>>>() {}.getType();

    /**
     * Maps a world key to that world's list; replaced by the parsed map on first load.
     */
    private static Map<String, List<PersonalWaypoint>> data = new HashMap<>();
    private static boolean loaded = false;
    /** Set when the file could not be read, so save() never writes over the waypoints it holds. */
    private static boolean readFailed = false;

    private WaypointStorage() {}

    private static Path path() {
        return FabricLoader.getInstance().getConfigDir().resolve("dalretix_waypoints.json");
    }

    private static void ensureLoaded() {
        if (loaded) return;
        // Set before reading, so a failed read is never retried; later calls use the map as it
        // stands.
        loaded = true;
        Path p = path();
        if (Files.exists(p)) {
            try (Reader r = Files.newBufferedReader(p)) {
                Map<String, List<PersonalWaypoint>> loadedData = GSON.fromJson(r, MAP_TYPE);
                // Gson returns null for an empty file; keep the current map in that case.
                if (loadedData != null) {
                    data = loadedData;
                }
            } catch (IOException | JsonParseException e) {
                readFailed = true;
                e.printStackTrace();
            }
        }
    }

    private static void save() {
        if (readFailed) return;
        try {
            Path p = path();
            // Creating the directory lets the first save succeed when the config folder does not
            // exist yet.
            if (p.getParent() != null) Files.createDirectories(p.getParent());
            try (Writer w = Files.newBufferedWriter(p)) {
                // Passing MAP_TYPE keeps the generic element type when serializing.
                GSON.toJson(data, MAP_TYPE, w);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String currentWorldKey() {
        Minecraft mc = Minecraft.getInstance();
        // A multiplayer address wins over a singleplayer level, giving keys like "server:" plus
        // the address.
        if (mc.getCurrentServer() != null && mc.getCurrentServer().ip != null) {
            return "server:" + mc.getCurrentServer().ip;
        }
        if (mc.getSingleplayerServer() != null) {
            try {
                String levelName = mc.getSingleplayerServer().getWorldData().getLevelName();
                if (levelName == null || levelName.isEmpty()) return "singleplayer";
                return "singleplayer:" + levelName;
            } catch (Throwable ignored) {
                return "singleplayer";
            }
        }
        return "singleplayer";
    }

    public static List<PersonalWaypoint> getForCurrentWorld() {
        ensureLoaded();
        // Returns the live list stored in the map, so adding to it is what save writes; a
        // read-only call still inserts an empty list, written at the next save.
        return data.computeIfAbsent(currentWorldKey(), k -> new ArrayList<>());
    }

    public static void add(PersonalWaypoint w) {
        ensureLoaded();
        getForCurrentWorld().add(w);
        save();
    }

    public static void remove(PersonalWaypoint w) {
        ensureLoaded();
        getForCurrentWorld().remove(w);
        save();
    }

    public static void rename(PersonalWaypoint w, String newName) {
        ensureLoaded();
        // Only the object passed is changed; the file reflects it only if that object sits in the
        // map.
        w.name = newName;
        save();
    }

    public static void setColor(PersonalWaypoint w, int color) {
        ensureLoaded();
        w.color = color;
        save();
    }

    public static void setEnabled(PersonalWaypoint w, boolean enabled) {
        ensureLoaded();
        w.enabled = enabled;
        save();
    }

    public static void setPosition(PersonalWaypoint w, int x, int y, int z) {
        ensureLoaded();
        w.x = x; w.y = y; w.z = z;
        save();
    }

    /** Adds a "Latest Death" marker at the given position and renames the previous one to "Old Death". */
    public static void recordDeath(int x, int y, int z, String dimension) {
        ensureLoaded();
        List<PersonalWaypoint> wps = getForCurrentWorld();
        // Rename previous latest death
        for (PersonalWaypoint w : wps) {
            // The break means only the first matching death marker is renamed.
            if (w.death && "Latest Death".equals(w.name)) { w.name = "Old Death"; break; }
        }
        wps.add(new PersonalWaypoint("Latest Death", x, y, z, dimension, true));
        save();
    }

    public static String formatTimestamp(long millis) {
        // Builds a new formatter per call, using the default locale and time zone, with no year.
        return new SimpleDateFormat("MMM d, HH:mm").format(new Date(millis));
    }
}
