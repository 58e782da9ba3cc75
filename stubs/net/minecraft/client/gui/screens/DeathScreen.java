// Stand-in for Minecraft's DeathScreen: shown when the player dies; Respawn closes it.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class DeathScreen extends Screen {
    public DeathScreen() { super(Component.literal("You Died!")); }

    @Override
    protected void init() {
        addRenderableWidget(Button.builder(Component.literal("Respawn"), b -> onClose())
                .bounds(width / 2 - 100, height / 4 + 72, 200, 20).build());
    }
}
