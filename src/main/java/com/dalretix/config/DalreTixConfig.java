package com.dalretix.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * JSON-based configuration for AR Compass. Settings are stored in
 * config/dalretix.json so they persist between sessions.
 * Mod Menu + Cloth Config read/write these values through a ConfigScreen.
 */
public class DalreTixConfig {

    /** The single shared instance. */
    public static DalreTixConfig INSTANCE = new DalreTixConfig();

    // ---- Settings exposed in the Mod Menu screen ----

    /** Hide the vanilla locator bar so it does not appear on top of AR Compass. */
    public boolean hideVanillaLocatorBar = true;

    /** Show intercardinal directions (e.g. NE, SW). */
    public boolean showIntercardinalDirections = false;

    /** Always show the full name on compass markers. */
    public boolean alwaysShowNames = false;

    /** Show the distance (in metres) to markers. */
    public boolean showDistance = false;

    /** Show a dark background behind the compass strip. */
    public boolean showBackground = true;

    /** Use arrows instead of N/E/S/W letters for cardinal directions. */
    public boolean useArrowsInsteadOfLetters = false;

    /** Where personal waypoints are also shown (0 by default). */
    public int personalWaypointDisplayMode = 0;

    /** Show other players on the compass strip (their current position). */
    public boolean showPlayersOnCompass = true;

    /** Show the death date and time next to death waypoints. */
    public boolean showDeathTimestamps = true;

    /** HUD compass strip width in pixels (Cloth Config: 80 to 400). */
    public int barWidth = 182;

    /** Visible field of view, in degrees (20 to 180). */
    public int visibleDegreeRange = 60;

    /** Compass strip distance from top of screen in pixels (0 to 150). */
    public int topMargin = 6;

    /**
     * One shared, pretty-printed Gson so the saved file stays readable and hand-editable, used by
     * both load() and save().
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Resolved again on every call, always to dalretix.json inside Fabric's config directory.
     */
    private static Path configPath() {
        return FabricLoader.getInstance().getConfigDir().resolve("dalretix.json");
    }

    /** Loads the config from disk, or creates a default file the first time. */
    public static DalreTixConfig load() {
        Path path = configPath();
        if (Files.exists(path)) {
            try (Reader reader = Files.newBufferedReader(path)) {
                // Gson builds the object through the no-argument constructor, so keys missing from
                // the file keep their field defaults. An empty file gives null.
                DalreTixConfig loaded = GSON.fromJson(reader, DalreTixConfig.class);
                if (loaded != null) {
                    return loaded;
                }
            } catch (IOException | JsonParseException e) {
                // A read error or malformed JSON is only printed. It then falls through to the
                // defaults, which are written over the file below.
                e.printStackTrace();
            }
        }
        // No file, an empty file or an unreadable one - start with defaults and write them to disk.
        DalreTixConfig defaults = new DalreTixConfig();
        // Writing the defaults means the file exists on the next launch.
        defaults.save();
        return defaults;
    }

    /** Saves the current settings to the JSON file. */
    public void save() {
        try {
            Path path = configPath();
            if (path.getParent() != null) {
                // Does nothing if the directory already exists.
                Files.createDirectories(path.getParent());
            }
            try (Writer writer = Files.newBufferedWriter(path)) {
                GSON.toJson(this, writer);
            }
        } catch (IOException e) {
            // Save errors are printed and swallowed. The settings in memory are left as they are.
            e.printStackTrace();
        }
    }
}
