// Stand-in for Minecraft's ClientWaypointManager: the waypoints the server tracks for this client.
package net.minecraft.client.waypoints;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.fabricmc.loader.impl.MixinApplier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.waypoints.TrackedWaypoint;

public class ClientWaypointManager {
    public final List<TrackedWaypoint> waypoints = new ArrayList<>();

    /** Whether the vanilla locator bar has anything to show; mixins may change the answer. */
    public boolean hasWaypoints() { return MixinApplier.onReturn(this, "hasWaypoints", !waypoints.isEmpty()); }

    public void forEachWaypoint(Entity camera, Consumer<TrackedWaypoint> action) { waypoints.forEach(action); }
}
