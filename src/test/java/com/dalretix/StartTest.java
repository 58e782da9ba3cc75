/*
 * Checks start-up, the config file, the settings screen and the locator bar mixin. Each test
 * starts a game in a temporary folder and reads back the files, the key mappings or the printed
 * output.
 */
package com.dalretix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Start, config file, settings screen and the locator bar mixin. */
class StartTest {
    @TempDir
    Path dir;

    @Test
    void startWritesTheDefaultConfigAndRegistersTheHudAndFourKeys() throws Exception {
        Game game = new Game(dir, null);
        // With no file, start writes the defaults, e.g. barWidth 182.
        assertEquals(182, game.config().get("barWidth").getAsInt());
        // These are GLFW codes: 258 is Tab, and 61, 85, 59 and 44 are =, U, ; and ,.
        assertEquals(List.of("key.playerlist 258", "key.dalretix.add_waypoint 61", "key.dalretix.open_waypoints 85",
                        "key.dalretix.cycle_display 59", "key.dalretix.toggle_players 44"),
                Minecraft.getInstance().options.keyMappings.stream().map(k -> k.name + " " + k.key).toList());
        assertTrue(game.act("join singleplayer Start", "render").contains("text \"S\" 210 6 #FFFFFFFF"));
    }

    @Test
    void configKeepsFileValuesDefaultsMissingKeysAndRewritesAnEmptyOrMalformedFile() throws Exception {
        Game partial = new Game(dir.resolve("partial"), "{\"barWidth\": 100}");
        // A partial file stays as written, and its missing keys use their defaults.
        assertEquals("{\"barWidth\": 100}", partial.file("dalretix.json"));
        // N lies 30 degrees right: 30 * 100 / 2 / 60 = 25 px, at the default top margin.
        assertTrue(partial.act("join singleplayer Partial", "move 0 64 0 150", "render").contains("text \"N\" 235 6 "));

        // Empty and malformed files are rewritten with every default.
        Game empty = new Game(dir.resolve("empty"), "");
        assertEquals(182, empty.config().get("barWidth").getAsInt());
        assertTrue(empty.config().get("showBackground").getAsBoolean());

        Game malformed = new Game(dir.resolve("malformed"), "{\"barWidth\": 100,");
        assertEquals(182, malformed.config().get("barWidth").getAsInt());
    }

    @Test
    void settingsShowTheElevenOptionsAndSaveThem() throws Exception {
        Game game = new Game(dir, null);
        String screen = game.act("join singleplayer Settings", "settings", "render");
        // Eleven Reset buttons split the frame into twelve pieces.
        assertEquals(12, screen.split("button \"Reset\"").length);
        // Bar Width is the ninth row: 40 + 8 × 24 = 232, with its tooltip 10 below.
        assertTrue(screen.contains("text \"Bar Width\" 20 232 #FFFFFFFF\n"
                + "text \"Width of the compass bar in pixels (80 to 400)\" 20 242 #FFAAAAAA"));
        // The toggle flips to true and 250 goes into the first box, Bar Width; Save writes both
        // and closes the screen.
        assertTrue(game.act("click Show Distance: false", "type 1 250", "click Save")
                .contains("screen closed: DalreTix Settings"));
        assertTrue(game.config().get("showDistance").getAsBoolean());
        assertEquals(250, game.config().get("barWidth").getAsInt());
    }

    @Test
    void settingsCancelAndAnOutOfRangeIntLeaveTheFile() throws Exception {
        Game game = new Game(dir, null);
        String before = game.file("dalretix.json");
        // 10 in the second box, Visible Degree Range, is under 20, so Save is refused and even the
        // flipped toggle stays unwritten.
        String refused = game.act("settings", "click Show Background: true", "type 2 10", "click Save", "render");
        assertTrue(refused.contains("text \"Visible Degree Range: must be between 20 and 180\""));
        assertFalse(refused.contains("screen closed: DalreTix Settings"));
        assertEquals(before, game.file("dalretix.json"));
        // Cancel returns to the title screen it came from and writes nothing.
        assertTrue(game.act("click Cancel").contains("screen opened: Title Screen"));
        assertEquals(before, game.file("dalretix.json"));
        assertTrue(game.act("join singleplayer Cancel", "render").contains("fill 208 5 218 15 #90000000"));
    }

    @Test
    void vanillaLocatorBarHiddenWhileTheOptionIsOn() throws Exception {
        Game game = new Game(dir, null);
        game.act("join singleplayer Locator", "player Alex 5 64 5");
        // The option is on by default; turning it off in settings shows the vanilla bar.
        assertEquals("locator bar: hidden\n", game.act("locatorbar"));
        game.act("settings", "click Hide Vanilla Locator Bar: true", "click Save");
        assertEquals("locator bar: shown\n", game.act("locatorbar"));
    }
}
