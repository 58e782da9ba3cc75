/*
 * Client entry point that loads the config, registers the compass bar as a HUD element, and
 * registers four key mappings whose clicks are handled at the end of each client tick. The keys
 * add a waypoint at the player's block position, open the waypoint list, cycle the personal
 * waypoint display mode, or toggle player markers. Cycling and toggling both write to the shared
 * config instance and save it. A screen-init hook records a death waypoint when a death screen
 * opens.
 */
package com.dalretix;

import com.dalretix.config.DalreTixConfig;
import com.dalretix.waypoint.PersonalWaypoint;
import com.dalretix.waypoint.WaypointListScreen;
import com.dalretix.waypoint.WaypointStorage;
import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import org.lwjgl.glfw.GLFW;

public class DalreTixClient implements ClientModInitializer {

    /**
     * Namespace for the key category and the HUD element identifier.
     */
    public static final String MOD_ID = "dalretix";

    public static final KeyMapping.Category CATEGORY = KeyMapping.Category.register(
            Identifier.fromNamespaceAndPath(MOD_ID, "general"));

    /**
     * These key fields are assigned in onInitializeClient and are null until it runs.
     */
    public static KeyMapping ADD_WAYPOINT_KEY;
    public static KeyMapping OPEN_WAYPOINTS_KEY;
    public static KeyMapping CYCLE_DISPLAY_KEY;
    public static KeyMapping TOGGLE_PLAYERS_KEY;

    /**
     * Index is the display mode, so order must match the MODE_ constants in CompassBarRenderer.
     */
    private static final String[] DISPLAY_MODE_NAMES = { "Name", "Hidden", "Name + Distance", "Marker only" };

    @Override
    public void onInitializeClient() {
        // Load config before anything that reads it.
        DalreTixConfig.INSTANCE = DalreTixConfig.load();

        // The compass bar is registered at the start of the HUD element list.
        HudElementRegistry.addFirst(
                Identifier.fromNamespaceAndPath(MOD_ID, "compass_bar"),
                CompassBarRenderer::render);

        // --- Key bindings ---

        ADD_WAYPOINT_KEY = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.dalretix.add_waypoint",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_EQUAL, // default: =
                CATEGORY));

        OPEN_WAYPOINTS_KEY = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.dalretix.open_waypoints",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_U, // default: U
                CATEGORY));

        CYCLE_DISPLAY_KEY = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.dalretix.cycle_display",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_SEMICOLON, // default: ;
                CATEGORY));

        TOGGLE_PLAYERS_KEY = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.dalretix.toggle_players",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_COMMA, // default: ,
                CATEGORY));

        // Each while loop drains every click queued since the last tick, so two presses of one key
        // within a tick run its handler twice.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            while (ADD_WAYPOINT_KEY.consumeClick()) {
                addWaypointAtCurrentPosition(client);
            }

            while (OPEN_WAYPOINTS_KEY.consumeClick()) {
                // Opening the list needs a player in a world; without one, the click is consumed
                // and ignored.
                if (client.player != null) {
                    client.gui.setScreen(new WaypointListScreen());
                }
            }

            while (CYCLE_DISPLAY_KEY.consumeClick()) {
                cycleDisplayMode(client);
            }

            while (TOGGLE_PLAYERS_KEY.consumeClick()) {
                togglePlayers(client);
            }
        });

        // Auto-record player death location when the death screen appears.
        ScreenEvents.AFTER_INIT.register((client, screen, width, height) -> {
            // Runs for every screen, but only a death screen records a waypoint, using the
            // player's block position at that moment.
            if (screen instanceof DeathScreen) {
                addDeathWaypoint(client);
            }
        });
    }

    private static void addWaypointAtCurrentPosition(Minecraft client) {
        if (client.player == null || client.level == null) return;
        // The default name counts from the world's current list size, so after deleting one of
        // three waypoints the next one is named Waypoint 3 again.
        int num = WaypointStorage.getForCurrentWorld().size() + 1;
        PersonalWaypoint wp = new PersonalWaypoint(
                "Waypoint " + num,
                client.player.getBlockX(),
                client.player.getBlockY(),
                client.player.getBlockZ(),
                client.level.dimension().identifier().toString(),
                false);
        WaypointStorage.add(wp);
        client.gui.hud.setOverlayMessage(Component.literal("Waypoint added: " + wp.name), false);
    }

    private static void addDeathWaypoint(Minecraft client) {
        // Nothing is recorded if the player or level is gone when the death screen initialises.
        if (client.player == null || client.level == null) return;
        WaypointStorage.recordDeath(
                client.player.getBlockX(),
                client.player.getBlockY(),
                client.player.getBlockZ(),
                client.level.dimension().identifier().toString());
    }

    private static void cycleDisplayMode(Minecraft client) {
        DalreTixConfig cfg = DalreTixConfig.INSTANCE;
        // Wraps through 0..3, so 3 goes back to 0.
        cfg.personalWaypointDisplayMode = (cfg.personalWaypointDisplayMode + 1) % DISPLAY_MODE_NAMES.length;
        // The config is saved right after each change.
        cfg.save();
        // The overlay message appears only in-game, but the mode changes even without a player.
        if (client.player != null) {
            client.gui.hud.setOverlayMessage(
                    Component.literal("Waypoints: " + DISPLAY_MODE_NAMES[cfg.personalWaypointDisplayMode]),
                    false);
        }
    }

    private static void togglePlayers(Minecraft client) {
        DalreTixConfig cfg = DalreTixConfig.INSTANCE;
        // Flips the flag the renderer checks before drawing player waypoints; it only shows an
        // effect while hideVanillaLocatorBar is also set.
        cfg.showPlayersOnCompass = !cfg.showPlayersOnCompass;
        cfg.save();
        if (client.player != null) {
            client.gui.hud.setOverlayMessage(
                    Component.literal("Players: " + (cfg.showPlayersOnCompass ? "Shown" : "Hidden")),
                    false);
        }
    }
}
