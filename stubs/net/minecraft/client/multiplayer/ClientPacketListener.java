// Stand-in for Minecraft's ClientPacketListener: the connection's player list, tracked waypoints and commands.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.waypoints.ClientWaypointManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.waypoints.TrackedWaypoint;
import net.minecraft.world.waypoints.Waypoint;

public class ClientPacketListener {
    private final Map<UUID, PlayerInfo> players = new HashMap<>();
    private final ClientWaypointManager waypointManager = new ClientWaypointManager();

    /** A player joins: the server lists it and tracks it as a waypoint. */
    public void addPlayer(Entity player, String name) {
        players.put(player.getUUID(), new PlayerInfo(new GameProfile(player.getUUID(), name)));
        waypointManager.waypoints.add(new TrackedWaypoint(player, new Waypoint.Icon()));
    }

    public PlayerInfo getPlayerInfo(UUID uuid) { return players.get(uuid); }

    public ClientWaypointManager getWaypointManager() { return waypointManager; }

    public void sendCommand(String command) { System.out.println("command sent: /" + command); }
}
