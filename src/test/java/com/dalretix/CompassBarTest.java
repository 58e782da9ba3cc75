/*
 * Checks what the compass bar draws. Each test starts a game in a temporary folder and plays
 * joins, moves, other players and key presses. It then matches the fill, text and sprite lines
 * that render prints, with exact coordinates and ARGB colours.
 */
package com.dalretix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The compass bar HUD: directions, other players and personal waypoints. */
class CompassBarTest {
    /**
     * Inner square of a new waypoint's marker; a frame that contains it means the marker was
     * drawn.
     */
    private static final String COLOURED_SQUARE = "fill 206 14 211 19 #FFE0BD6E";

    @TempDir
    Path dir;

    @Test
    void directionsPlacedByYawOverABackground() throws Exception {
        Game game = new Game(dir, null);
        game.act("join singleplayer Directions", "move 0 64 0 180");
        // Yaw 180 faces north, so N is centred on x 213: its text starts at 213 - 3 and its
        // background spans 208 to 218.
        assertEquals("fill 208 5 218 15 #90000000\ntext \"N\" 210 6 #FFFFFFFF\n", game.act("render"));
    }

    @Test
    void windowHidesMinusRangeShowsPlusRangeAndPlacesByWidth() throws Exception {
        // The offset from the centre is degrees × (barWidth / 2) / visibleDegreeRange, e.g. 90 ×
        // 100 / 90 = 100 px. Cardinals are white, intercardinals grey, and all sit at topMargin
        // 20.
        Game game = new Game(dir, "{\"showIntercardinalDirections\": true, \"useArrowsInsteadOfLetters\": true,"
                + " \"showBackground\": false, \"visibleDegreeRange\": 90, \"barWidth\": 200, \"topMargin\": 20}");
        game.act("join singleplayer Window", "move 0 64 0 180");
        // Facing north: E at +90 is shown at 213 + 100, W at -90 is not; NE at +45 sits at 213 + 50.
        assertEquals("text \"▲\" 210 20 #FFFFFFFF\ntext \"▶\" 310 20 #FFFFFFFF\n"
                        + "text \"↗\" 260 20 #FFAAAAAA\ntext \"↖\" 160 20 #FFAAAAAA\n",
                game.act("render"));
    }

    @Test
    void otherPlayersWithArrowAndNameWhileTabIsHeld() throws Exception {
        Game game = new Game(dir, "{\"showDistance\": true}");
        // A fresh join faces south, so Alex at z 10 is centred (the 9-wide dot starts at 209);
        // being higher, he gets an up arrow.
        String frame = game.act("join singleplayer Players", "player Alex 0 90 10", "render");
        assertTrue(frame.contains("sprite minecraft:hud/locator_bar_dot/default_0 209 16 9x9 #FF52E63E\n"
                + "sprite minecraft:hud/locator_bar_arrow_up 210 10 7x5"));
        assertFalse(frame.contains("Alex"));
        // The distance from 0 64 0 to 0 90 10 is about 27.9, shown as 28m.
        assertTrue(game.act("hold tab", "render").contains("text \"Alex (28m)\" 183 27 #FFFFFFFF"));
    }

    @Test
    void playersLeftOutWhenEitherOptionIsOffAndSelfSkipped() throws Exception {
        assertFalse(new Game(dir, null).act("join singleplayer Self", "hold tab", "render").contains("sprite"));
        for (String option : List.of("showPlayersOnCompass", "hideVanillaLocatorBar")) {
            // A folder per game keeps the two config files apart.
            Game game = new Game(dir.resolve(option), "{\"" + option + "\": false}");
            assertFalse(game.act("join singleplayer Off", "player Alex 0 64 10", "render").contains("sprite"));
        }
    }

    @Test
    void personalWaypointSquareArrowAndName() throws Exception {
        // The player stands 36 blocks above the waypoint at 0 64 0, hence the down arrow; the dark
        // fill frames the coloured square.
        String frame = new Game(dir, null).act("join singleplayer Personal", "press =", "move 0 100 -10 0", "render");
        assertTrue(frame.contains("fill 205 13 212 20 #FF15181F\n" + COLOURED_SQUARE + "\n"
                + "sprite minecraft:hud/locator_bar_arrow_down 205 21 7x5 #FFFFFFFF\n"
                + "fill 176 26 240 36 #90000000\ntext \"Waypoint 1\" 178 27 #FFFFFFFF\n"));
    }

    @Test
    void labelByDisplayModeForEnabledWaypointsOfThisDimension() throws Exception {
        Game game = new Game(dir, null);
        game.act("join singleplayer Modes", "press =", "move 0 64 -10 0");
        assertFalse(game.act("press ;", "render").contains(COLOURED_SQUARE));
        assertTrue(game.act("press ;", "render").contains("text \"Waypoint 1 (11m)\""));
        String marker = game.act("press ;", "render");
        assertTrue(marker.contains(COLOURED_SQUARE));
        assertFalse(marker.contains("Waypoint 1"));
        // Another dimension hides the marker, and so does disabling it with [x] in the list.
        assertFalse(game.act("dimension minecraft:the_nether", "render").contains(COLOURED_SQUARE));
        game.act("dimension minecraft:overworld", "press u", "click [x]", "click Done");
        assertFalse(game.act("render").contains(COLOURED_SQUARE));
    }
}
