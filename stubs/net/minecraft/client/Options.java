// Stand-in for Minecraft's Options: the game's key mappings, Tab for the player list among them.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;
import org.lwjgl.glfw.GLFW;

public class Options {
    public final KeyMapping keyPlayerList = new KeyMapping("key.playerlist", InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_TAB, KeyMapping.Category.register(Identifier.withDefaultNamespace("multiplayer")));
    public final List<KeyMapping> keyMappings = new ArrayList<>(List.of(keyPlayerList));
}
