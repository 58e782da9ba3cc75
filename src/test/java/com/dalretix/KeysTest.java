/*
 * Checks the four keys, the death markers and the waypoints file. Each test drives a game in a
 * temporary folder, then compares the printed overlay messages or reads the config and waypoints
 * files back through Game. A count after a key, as in "press = 2", presses it that many times.
 */
package com.dalretix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.StreamSupport;

import net.minecraft.client.Minecraft;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.world.level.storage.WorldData;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The four keys, death markers and the waypoints file. */
class KeysTest {
    @TempDir
    Path dir;

    private static List<String> names(JsonArray waypoints) {
        return StreamSupport.stream(waypoints.spliterator(), false)
                .map(w -> w.getAsJsonObject().get("name").getAsString()).toList();
    }

    @Test
    void equalsAddsNumberedWaypointsAtThePlayersBlock() throws Exception {
        Game game = new Game(dir, null);
        game.act("join singleplayer Add", "move 3.7 70 -2.2");
        // Each press takes the next number.
        assertEquals("overlay: Waypoint added: Waypoint 1\noverlay: Waypoint added: Waypoint 2\n", game.act("press = 2"));
        JsonObject second = game.waypoints("singleplayer:Add").get(1).getAsJsonObject();
        // Coordinates are floored to the block: 3.7 gives 3 and -2.2 gives -3, not -2.
        assertEquals("Waypoint 2 3 70 -3 minecraft:overworld", second.get("name").getAsString() + " " + second.get("x")
                + " " + second.get("y") + " " + second.get("z") + " " + second.get("dimension").getAsString());
    }

    @Test
    void uOpensTheListOnlyInAWorld() throws Exception {
        Game game = new Game(dir, null);
        // Outside a world, u prints nothing at all.
        assertEquals("", game.act("press u"));
        game.act("join singleplayer List");
        assertEquals("screen opened: Waypoints\n", game.act("press u"));
    }

    @Test
    void semicolonCyclesTheDisplayModeAndWrapsToName() throws Exception {
        Game game = new Game(dir, null);
        game.act("join singleplayer Cycle");
        // The mode is stored as an index: Name is 0 and Hidden is 1.
        assertEquals("overlay: Waypoints: Hidden\n", game.act("press ;"));
        assertEquals(1, game.config().get("personalWaypointDisplayMode").getAsInt());
        // Three more presses go through the last two modes and wrap back to Name.
        assertEquals("overlay: Waypoints: Name + Distance\noverlay: Waypoints: Marker only\noverlay: Waypoints: Name\n",
                game.act("press ; 3"));
        assertEquals(0, game.config().get("personalWaypointDisplayMode").getAsInt());
    }

    @Test
    void commaTogglesPlayersOnTheCompass() throws Exception {
        Game game = new Game(dir, null);
        game.act("join singleplayer Toggle");
        assertEquals("overlay: Players: Hidden\n", game.act("press ,"));
        // The flip is written to the config file at once.
        assertFalse(game.config().get("showPlayersOnCompass").getAsBoolean());
        assertEquals("overlay: Players: Shown\n", game.act("press ,"));
        assertTrue(game.config().get("showPlayersOnCompass").getAsBoolean());
    }

    @Test
    void deathRecordsLatestDeathAndThePreviousBecomesOldDeath() throws Exception {
        Game game = new Game(dir, null);
        // The first death, at 10 64 10, becomes Old Death when the second, at 20 64 20, is
        // recorded.
        game.act("join singleplayer Death", "move 10 64 10", "die", "click Respawn", "move 20 64 20", "die");
        JsonArray deaths = game.waypoints("singleplayer:Death");
        assertEquals(List.of("Old Death", "Latest Death"), names(deaths));
        assertEquals(20, deaths.get(1).getAsJsonObject().get("x").getAsInt());
        assertTrue(deaths.get(1).getAsJsonObject().get("death").getAsBoolean());
    }

    @Test
    void onlyTheFirstLatestDeathIsRenamed() throws Exception {
        Game game = new Game(dir, null);
        // After the first row is renamed to Latest Death, the third death finds two of that name
        // and renames only the first to Old Death.
        game.act("join singleplayer Deaths", "die", "click Respawn", "die", "click Respawn",
                "press u", "click Name", "type 1 Latest Death", "click Save", "click Done", "die");
        assertEquals(List.of("Old Death", "Latest Death", "Latest Death"), names(game.waypoints("singleplayer:Deaths")));
    }

    @Test
    void waypointsFileKeyedByWorldAndRewrittenOnEveryChange() throws Exception {
        Game game = new Game(dir, null);
        // One press under each of two world keys: server plus the address, and singleplayer plus
        // the level name.
        game.act("join server localhost:25565", "press =", "join singleplayer Storage", "press =");
        assertEquals(List.of("Waypoint 1"), names(game.waypoints("server:localhost:25565")));
        game.act("press u", "click Del", "click Confirm!");
        // Deleting Storage's only waypoint keeps its key with an empty array, and the server's
        // entry is untouched.
        assertEquals(List.of(), names(game.waypoints("singleplayer:Storage")));
        assertEquals(1, game.waypoints("server:localhost:25565").size());
    }

    @Test
    void worldKeyPrefersTheServerAddressAndAnUnnamedLevelIsSingleplayer() throws Exception {
        Game game = new Game(dir, null);
        game.act("join server localhost");
        // An integrated server set while connected to an address does not change the key; the
        // address still wins.
        Minecraft.getInstance().singleplayerServer = new IntegratedServer(new WorldData("Local"));
        game.act("press =", "join singleplayer", "press =");
        assertEquals(1, game.waypoints("server:localhost").size());
        // A join without a level name stores under plain singleplayer.
        assertEquals(1, game.waypoints("singleplayer").size());
    }
}
