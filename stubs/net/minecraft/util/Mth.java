// Stand-in for Minecraft's Mth maths helpers.
package net.minecraft.util;

public final class Mth {
    public static int floor(double value) { return (int) Math.floor(value); }

    public static float sqrt(float value) { return (float) Math.sqrt(value); }

    /**
     * Exact Math.atan2, unlike Minecraft's table-based approximation.
     */
    public static double atan2(double y, double x) { return Math.atan2(y, x); }

    /** b - a, wrapped into [-180, 180). */
    public static float degreesDifference(float a, float b) {
        float d = (b - a) % 360f;
        if (d >= 180f) d -= 360f;
        if (d < -180f) d += 360f;
        return d;
    }
}
