// Stand-in for Minecraft's PartialTickSupplier: the partial tick to interpolate an entity with.
package net.minecraft.world.waypoints;

import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface PartialTickSupplier {
    float apply(Entity entity);
}
