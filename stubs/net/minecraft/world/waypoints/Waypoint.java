// Stand-in for Minecraft's Waypoint: how a tracked waypoint is drawn.
package net.minecraft.world.waypoints;

import java.util.Optional;

import net.minecraft.resources.Identifier;

public interface Waypoint {
    class Icon {
        public static final Identifier DEFAULT_STYLE = Identifier.withDefaultNamespace("default");

        public Identifier style = DEFAULT_STYLE;
        public Optional<Integer> color = Optional.empty();
    }
}
