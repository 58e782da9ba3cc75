// Stand-in for Minecraft's Level (and the client's ClientLevel): one dimension of the world.
package net.minecraft.world.level;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.TickRateManager;

public class Level {
    private final ResourceKey<Level> dimension;
    private final TickRateManager tickRateManager = new TickRateManager();

    public Level(Identifier dimension) { this.dimension = new ResourceKey<>(dimension); }

    public ResourceKey<Level> dimension() { return dimension; }

    public TickRateManager tickRateManager() { return tickRateManager; }
}
