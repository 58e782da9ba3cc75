// Stand-in for Minecraft's LocalPlayer: the player this client plays, with its server connection.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Entity {
    public final ClientPacketListener connection = new ClientPacketListener();

    public LocalPlayer(UUID uuid, Level level) { super(uuid, level); }
}
