// Stand-in for Fabric API's HudElementRegistry.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;

public final class HudElementRegistry {
    /** The element is drawn before every other one. */
    public static void addFirst(Identifier id, HudElement element) {
        Minecraft.getInstance().gui.hudElements.add(0, element);
    }
}
