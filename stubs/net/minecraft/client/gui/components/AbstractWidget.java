// Stand-in for Minecraft's AbstractWidget: a labelled widget at a position on a screen.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    public final int x, y, width, height;
    public final Component message;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    /** The text a player reads on the widget. */
    public String label() { return message.getString(); }

    /** A click on the widget. */
    public void onPress() {}

    @Override
    public String toString() {
        return String.format("%s \"%s\" %d %d %dx%d%s", getClass().getSimpleName().toLowerCase(), label(), x, y,
                width, height, message.style != null ? " " + message.style : "");
    }
}
