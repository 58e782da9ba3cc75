// Stand-in for Minecraft's ARGB colour helpers.
package net.minecraft.util;

import java.awt.Color;

public final class ARGB {
    public static int color(int alpha, int rgb) { return alpha << 24 | rgb & 0xFFFFFF; }

    /** Keeps hue, saturation and alpha, and sets the HSB brightness. */
    public static int setBrightness(int color, float brightness) {
        float[] hsb = Color.RGBtoHSB(color >> 16 & 0xFF, color >> 8 & 0xFF, color & 0xFF, null);
        return color & 0xFF000000 | Color.HSBtoRGB(hsb[0], hsb[1], brightness) & 0xFFFFFF;
    }
}
