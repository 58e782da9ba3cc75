// Stand-in for Minecraft's client: the game singleton with the player, the level, the screens and the window.
package net.minecraft.client;

import java.nio.file.Path;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static Minecraft instance;

    public final Path gameDirectory;
    /** Both null on the title screen. */
    public LocalPlayer player;
    public Level level;
    public ServerData currentServer;
    public IntegratedServer singleplayerServer;
    public final Gui gui = new Gui(this);
    public final GameRenderer gameRenderer = new GameRenderer(this);
    public final Options options = new Options();
    public final Font font = new Font();
    public final KeyboardHandler keyboardHandler = new KeyboardHandler();
    /** The window's size in GUI pixels. */
    public int guiWidth = 427, guiHeight = 240;

    public Minecraft(Path gameDirectory) {
        this.gameDirectory = gameDirectory;
        instance = this;
    }

    public static Minecraft getInstance() { return instance; }

    public Entity getCameraEntity() { return player; }

    public ServerData getCurrentServer() { return currentServer; }

    public IntegratedServer getSingleplayerServer() { return singleplayerServer; }

    /** One client tick; Fabric's END_CLIENT_TICK listeners run after it. */
    public void tick() { ClientTickEvents.END_CLIENT_TICK.listeners.forEach(l -> l.onEndTick(this)); }
}
