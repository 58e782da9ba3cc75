// Stand-in for Minecraft's ChatFormatting: the text colours the mod uses.
package net.minecraft;

public enum ChatFormatting {
    RED(0xFFFF5555);

    public final int color;

    ChatFormatting(int color) { this.color = color; }
}
