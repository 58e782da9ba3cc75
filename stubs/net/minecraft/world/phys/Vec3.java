// Stand-in for Minecraft's Vec3: an immutable 3D vector.
package net.minecraft.world.phys;

public class Vec3 {
    public final double x, y, z;

    public Vec3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double x() { return x; }

    public double y() { return y; }

    public double z() { return z; }

    public Vec3 subtract(Vec3 o) { return new Vec3(x - o.x, y - o.y, z - o.z); }

    public double dot(Vec3 o) { return x * o.x + y * o.y + z * o.z; }

    /** Turns the vector a quarter clockwise about the Y axis, seen from above. */
    public Vec3 rotateClockwise90() { return new Vec3(-z, y, x); }

    public double distanceTo(Vec3 o) {
        Vec3 d = subtract(o);
        return Math.sqrt(d.dot(d));
    }
}
