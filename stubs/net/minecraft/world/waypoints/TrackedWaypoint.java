// Stand-in for Minecraft's TrackedWaypoint: another player the server tracks, seen from the camera.
package net.minecraft.world.waypoints;

import com.mojang.datafixers.util.Either;

import java.util.UUID;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class TrackedWaypoint {
    private final Entity entity;
    private final Waypoint.Icon icon;

    public TrackedWaypoint(Entity entity, Waypoint.Icon icon) {
        this.entity = entity;
        this.icon = icon;
    }

    public Either<UUID, String> id() { return Either.left(entity.getUUID()); }

    public Waypoint.Icon icon() { return icon; }

    public double distanceSquared(Entity from) {
        Vec3 d = from.position().subtract(entity.position());
        return d.dot(d);
    }

    /** Bearing of the player from the camera's facing, in [-180, 180); positive is to the right. */
    public double yawAngleToCamera(Level level, Camera camera, PartialTickSupplier partialTick) {
        Vec3 d = camera.position().subtract(entity.position()).rotateClockwise90();
        return Mth.degreesDifference(camera.yaw(), (float) Math.toDegrees(Math.atan2(d.z, d.x)));
    }

    /** UP or DOWN when the player lies above or below the screen, mirrored when behind the camera. */
    public PitchDirection pitchDirectionToCamera(Level level, GameRenderer renderer, PartialTickSupplier partialTick) {
        Vec3 p = renderer.projectPointToScreen(entity.position());
        boolean behind = p.z > 1.0;
        double y = behind ? -p.y : p.y;
        if (y < -1.0) return PitchDirection.DOWN;
        if (y > 1.0) return PitchDirection.UP;
        if (behind && p.y != 0.0) return p.y > 0.0 ? PitchDirection.UP : PitchDirection.DOWN;
        return PitchDirection.NONE;
    }

    public enum PitchDirection { NONE, UP, DOWN }
}
