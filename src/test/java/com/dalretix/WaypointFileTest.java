package com.dalretix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The waypoints file is read once a session, so this runs in its own JVM, as a fresh start of the game. */
class WaypointFileTest {
    @TempDir
    Path dir;

    @Test
    void anUnreadableWaypointsFileIsNotWrittenOver() throws Exception {
        String broken = "{\"server:a\": [{\"name\": \"Home\", \"x\": 1,";
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/dalretix_waypoints.json"), broken);
        Game game = new Game(dir, null);
        assertTrue(game.act("join singleplayer Broken", "render", "press =").contains("Waypoint added: Waypoint 1"));
        assertEquals(broken, game.file("dalretix_waypoints.json"));
    }
}
