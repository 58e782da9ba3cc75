// Stand-in for Minecraft's Gui: the open screen, the HUD elements and the HUD's overlay message.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.WaypointStyle;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.waypoints.Waypoint;

public class Gui {
    private final Minecraft minecraft;
    public final Hud hud = new Hud();
    /** Drawn in order each frame. */
    public final List<HudElement> hudElements = new ArrayList<>();
    public Screen screen;

    public Gui(Minecraft minecraft) { this.minecraft = minecraft; }

    /** Closes the open screen, opens the next one (null: back to the game) at the window size. */
    public void setScreen(Screen next) {
        if (screen != null) System.out.println("screen closed: " + screen.title.getString());
        screen = next;
        if (next == null) return;
        System.out.println("screen opened: " + next.title.getString());
        next.init(minecraft, minecraft.guiWidth, minecraft.guiHeight);
        ScreenEvents.AFTER_INIT.listeners.forEach(l -> l.afterInit(minecraft, next, next.width, next.height));
    }

    /** One frame: the HUD elements, then the open screen. */
    public void render(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        hudElements.forEach(e -> e.render(graphics, deltaTracker));
        if (screen != null) screen.extractRenderState(graphics, 0, 0, deltaTracker.getGameTimeDeltaPartialTick(true));
    }

    public static class Hud {
        private final Map<Identifier, WaypointStyle> waypointStyles = Map.of(Waypoint.Icon.DEFAULT_STYLE, WaypointStyle.DEFAULT);

        public void setOverlayMessage(Component message, boolean animateColor) {
            System.out.println("overlay: " + message.getString());
        }

        public Map<Identifier, WaypointStyle> getWaypointStyles() { return waypointStyles; }
    }
}
