// Stand-in for Minecraft's Entity: a position, a facing and the level it is in.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final UUID uuid;
    public Level level;
    public double x, y, z;
    /** Yaw: 0 faces +Z (south), 90 -X (west), 180 -Z (north), 270 +X (east). Pitch: positive looks down. */
    public float yRot, xRot;

    public Entity(UUID uuid, Level level) {
        this.uuid = uuid;
        this.level = level;
    }

    public Level level() { return level; }

    public UUID getUUID() { return uuid; }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public int getBlockX() { return Mth.floor(x); }

    public int getBlockY() { return Mth.floor(y); }

    public int getBlockZ() { return Mth.floor(z); }

    public Vec3 position() { return new Vec3(x, y, z); }
}
