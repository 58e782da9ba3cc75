/*
 * Checks the waypoint list screen. Tests build waypoints by presses, moves and deaths, then click
 * buttons by label, with a number picking the n-th equal label counted from 1. They check the
 * printed frames or the file. Rows are 48 px apart from y 42, three to a page.
 */
package com.dalretix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalretix.waypoint.PersonalWaypoint;
import com.dalretix.waypoint.WaypointStorage;
import com.google.gson.JsonObject;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The waypoint list screen, its rows and their controls. */
class WaypointListScreenTest {
    @TempDir
    Path dir;

    private static JsonObject first(Game game, String world) throws Exception {
        return game.waypoints(world).get(0).getAsJsonObject();
    }

    @Test
    void listShowsRowsAndPagesAndDoneClosesIt() throws Exception {
        Game game = new Game(dir, null);
        assertTrue(game.act("join singleplayer Rows", "press u", "render")
                .contains("text \"No waypoints yet - press + to add one here\" 87 120 #FFAAAAAA"));
        // Three waypoints at 3 64 4 and a death at 0 64 0 make four rows, so two pages.
        game.act("click Done", "move 3 64 4", "press = 3", "move 0 64 0", "die", "click Respawn", "press u");
        String page1 = game.act("render");
        // From 0 64 0 to 3 64 4 is √(9 + 16) = 5 blocks.
        assertTrue(page1.contains("text \"Waypoint 1\" 56 42 #FFFFFFFF\ntext \"3, 64, 4  (Overworld)\" 56 52 #FFAAAAAA\n"
                + "text \"5m away\" 56 62 #FF7A8194"));
        assertTrue(page1.contains("text \"Page 1 / 2\" 186 206"));
        String page2 = game.act("click Next >", "render");
        assertTrue(page2.matches("(?s).*text \"Latest Death\" 56 42 #FFE08080\ntext \"[^\"]+\" 134 42 #FF888888\n.*"));
        assertTrue(page2.contains("text \"Page 2 / 2\""));
        assertEquals("screen closed: Waypoints\n", game.act("click Done"));
    }

    @Test
    void portalEstimateTruncatesTowardZeroAndNoneForTheEnd() throws Exception {
        Game game = new Game(dir, null);
        game.act("join singleplayer Portal", "move 100 64 -100", "press =", "dimension minecraft:the_nether",
                "move -3 40 5", "press =", "press u");
        // Seen from the Nether, 100 64 -100 is divided by 8 and truncated toward zero: 12.5 gives
        // 12 and -12.5 gives -12, with y kept.
        assertTrue(game.act("render").contains("text \"≈ 12, 64, -12 in Nether\" 56 62 "));
        // The other way, -3 40 5 times 8 is -24 40 40, shown on row 2's third line at 62 + 48 =
        // 110.
        assertTrue(game.act("click Done", "dimension minecraft:overworld", "press u", "render")
                .contains("text \"≈ -24, 40, 40 in Overworld\" 56 110 "));
        // In the End, neither a distance line nor an estimate line appears.
        assertFalse(game.act("click Done", "dimension minecraft:the_end", "press u", "render").contains("#FF7A8194"));
    }

    @Test
    void rowControlsSwitchRenameMoveColourCopyTeleportAndDelete() throws Exception {
        Game game = new Game(dir, null);
        // [x] disables the row, Name and Coord open edit boxes numbered from 1, and Color steps
        // the colour once.
        game.act("join singleplayer Controls", "press =", "press u", "click [x]", "click Name", "type 1 Home",
                "click Save", "click Coord", "type 1 10", "type 2 70", "type 3 -30", "click Save", "click Color");
        JsonObject wp = first(game, "singleplayer:Controls");
        assertFalse(wp.get("enabled").getAsBoolean());
        assertEquals("Home 10 70 -30", wp.get("name").getAsString() + " " + wp.get("x") + " " + wp.get("y") + " " + wp.get("z"));
        // Colours are stored as signed ints, so 0xFFB33A3A compares equal to getAsInt.
        assertEquals(0xFFB33A3A, wp.get("color").getAsInt());
        assertEquals("clipboard: 10 70 -30\n", game.act("click Copy", "clipboard"));
        assertEquals("command sent: /execute in minecraft:overworld run tp @s 10 70 -30\n", game.act("click TP"));
        game.act("click Del");
        // The first Del only arms the row; the file still holds it until Confirm!.
        assertEquals(1, game.waypoints("singleplayer:Controls").size());
        game.act("click Confirm!");
        assertEquals(0, game.waypoints("singleplayer:Controls").size());
    }

    @Test
    void addHereAddsAWaypointAtThePlayer() throws Exception {
        Game game = new Game(dir, null);
        game.act("join singleplayer AddHere", "press u", "move 7 65 -8");
        assertTrue(game.act("click + Add Here", "render").contains("text \"7, 65, -8  (Overworld)\" 56 52 "));
        assertEquals("Waypoint 1", first(game, "singleplayer:AddHere").get("name").getAsString());
    }

    @Test
    void colourCycleFromUnsetDeathFromOutsideThePaletteAndFromTheLast() throws Exception {
        Game game = new Game(dir, null);
        game.act("join singleplayer Colours", "die", "click Respawn", "press = 2");
        List<PersonalWaypoint> waypoints = WaypointStorage.getForCurrentWorld();
        // The rows are Latest Death (no colour set), Waypoint 1 and Waypoint 2; the latter two get
        // a colour outside the palette and 0xFFE0954A.
        WaypointStorage.setColor(waypoints.get(1), 0xFF123456);
        WaypointStorage.setColor(waypoints.get(2), 0xFFE0954A);
        game.act("press u", "click Color 1", "click Color 2", "click Color 3");
        // One click each gives 0xFF5A8FE0 to the unset death, 0xFFB33A3A to the outside colour and
        // 0xFFE0BD6E after 0xFFE0954A; the objects in memory change too.
        assertEquals(List.of(0xFF5A8FE0, 0xFFB33A3A, 0xFFE0BD6E), waypoints.stream().map(w -> w.color).toList());
        assertEquals(0xFF5A8FE0, first(game, "singleplayer:Colours").get("color").getAsInt());
    }

    @Test
    void deletingTheLastRowOfTheLastPageStepsBack() throws Exception {
        Game game = new Game(dir, null);
        // Page 2's one row is deleted, so the screen steps back to page 1; its three rows fit one
        // page, so no page line is drawn.
        String frame = game.act("join singleplayer Pages", "press = 4", "press u", "click Next >", "click Del",
                "click Confirm!", "render");
        assertTrue(frame.contains("text \"Waypoint 3\" 56 138 "));
        assertFalse(frame.contains("Page"));
    }

    @Test
    void delOnAnotherRowMovesTheArmedState() throws Exception {
        Game game = new Game(dir, null);
        // Del 1 is the first Del shown. It arms row 1, whose button then reads Confirm!, so the
        // next Del 1 is row 2's and takes the armed state. Confirm! then deletes Waypoint 2.
        game.act("join singleplayer Arm", "press = 2", "press u", "click Del 1", "click Del 1", "click Confirm!");
        assertEquals(1, game.waypoints("singleplayer:Arm").size());
        assertEquals("Waypoint 1", first(game, "singleplayer:Arm").get("name").getAsString());
    }

    @Test
    void renameKeepsTheNameWhenBlankAndCutsAt32AndCoordsNeedAllThreeNumbers() throws Exception {
        Game game = new Game(dir, null);
        // A blank name keeps the old one.
        game.act("join singleplayer Edits", "press =", "press u", "click Name", "type 1  ", "click Save");
        assertEquals("Waypoint 1", first(game, "singleplayer:Edits").get("name").getAsString());
        // 40 characters are cut to 32.
        game.act("click Name", "type 1 " + "x".repeat(40), "click Save");
        assertEquals("x".repeat(32), first(game, "singleplayer:Edits").get("name").getAsString());
        // "high" is not a number, so none of the three coordinates change.
        game.act("click Coord", "type 1 5", "type 2 high", "type 3 7", "click Save");
        JsonObject wp = first(game, "singleplayer:Edits");
        assertEquals("0 64 0", wp.get("x") + " " + wp.get("y") + " " + wp.get("z"));
    }
}
