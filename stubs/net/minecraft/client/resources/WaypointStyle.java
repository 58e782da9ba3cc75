// Stand-in for Minecraft's WaypointStyle: the locator dot sprites, picked by distance.
package net.minecraft.client.resources;

import java.util.List;

import net.minecraft.resources.Identifier;

public record WaypointStyle(int nearDistance, int farDistance, List<Identifier> sprites) {
    public static final WaypointStyle DEFAULT = new WaypointStyle(128, 332, List.of(
            Identifier.withDefaultNamespace("hud/locator_bar_dot/default_0"),
            Identifier.withDefaultNamespace("hud/locator_bar_dot/default_1"),
            Identifier.withDefaultNamespace("hud/locator_bar_dot/default_2"),
            Identifier.withDefaultNamespace("hud/locator_bar_dot/default_3")));

    /** The first sprite up to nearDistance, the last from farDistance, the others spread between. */
    public Identifier sprite(float distance) {
        if (distance <= nearDistance) return sprites.get(0);
        if (distance >= farDistance) return sprites.get(sprites.size() - 1);
        int inner = sprites.size() - 2;
        return sprites.get(1 + Math.min(inner - 1, (int) ((distance - nearDistance) / (farDistance - nearDistance) * inner)));
    }
}
