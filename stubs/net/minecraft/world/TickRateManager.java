// Stand-in for Minecraft's TickRateManager: the stand-in world never freezes its ticks.
package net.minecraft.world;

import net.minecraft.world.entity.Entity;

public class TickRateManager {
    public boolean isEntityFrozen(Entity entity) { return false; }
}
