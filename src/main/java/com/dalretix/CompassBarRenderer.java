/*
 * Draws a horizontal compass strip on the HUD each frame. It draws cardinal and optional
 * intercardinal labels first, then server-tracked player waypoints, then the personal waypoints
 * for the current dimension. Every marker uses the same mapping: a signed yaw difference in
 * degrees is kept only when it lies in (-visibleDegreeRange, visibleDegreeRange], then scaled so
 * the range edges land barWidth/2 pixels either side of the screen centre. Player markers come
 * from the connection's waypoint manager and appear only when player display and vanilla-bar
 * hiding are both enabled. Personal markers come from WaypointStorage and follow the configured
 * display mode, and all rows are laid out relative to cfg.topMargin.
 */
package com.dalretix;

import com.dalretix.config.DalreTixConfig;
import com.dalretix.waypoint.PersonalWaypoint;
import com.dalretix.waypoint.WaypointStorage;
import com.mojang.datafixers.util.Either;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.resources.WaypointStyle;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;
import net.minecraft.util.Mth;
import net.minecraft.world.TickRateManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.waypoints.PartialTickSupplier;
import net.minecraft.world.waypoints.TrackedWaypoint;
import net.minecraft.world.waypoints.Waypoint;

/**
 * Compass bar HUD renderer.
 *
 * Player waypoints are rendered using the same WaypointManager / TrackedWaypoint
 * data the vanilla locator bar uses.  DalreTix personal waypoints are drawn as
 * a flat coloured dot with up/down arrows computed from their world position.
 */
public final class CompassBarRenderer {

    /**
     * Sprites drawn just above or below a marker when its target lies beyond the top or bottom
     * edge of the view.
     */
    private static final Identifier ARROW_UP   = Identifier.withDefaultNamespace("hud/locator_bar_arrow_up");
    private static final Identifier ARROW_DOWN = Identifier.withDefaultNamespace("hud/locator_bar_arrow_down");

    /** Y offset (from topMargin) of the dot row. */
    private static final int DOT_ROW_OFFSET  = 10;
    /**
     * Y offset (from topMargin) of the label row, shared by player and personal waypoint names.
     */
    private static final int NAME_ROW_OFFSET = 21;

    private static final int INTERCARDINAL_COLOR = 0xFFAAAAAA;
    /**
     * Fallback colours used when a personal waypoint's colour field is 0; death waypoints take
     * DEFAULT_DEATH_COLOR, all others DEFAULT_PERSONAL_COLOR.
     */
    private static final int DEFAULT_PERSONAL_COLOR = 0xFFE0BD6E;
    private static final int DEFAULT_DEATH_COLOR = 0xFFB33A3A;

    /**
     * These values match the order of DISPLAY_MODE_NAMES and the cycle in DalreTixClient.
     */
    private static final int MODE_NAME              = 0;
    /**
     * MODE_HIDDEN ends rendering before any personal waypoint is drawn, while any mode other than
     * MODE_NAME or MODE_NAME_AND_DISTANCE draws the dot and arrow with no label.
     */
    private static final int MODE_HIDDEN            = 1;
    private static final int MODE_NAME_AND_DISTANCE = 2;
    private static final int MODE_MARKER_ONLY       = 3;

    /**
     * Holds only static helpers and is never instantiated.
     */
    private CompassBarRenderer() {}

    /**
     * Called every frame as the registered HUD element. It draws nothing unless a camera entity, a
     * local player and its connection all exist, since the waypoint manager and the player-info
     * lookups go through that connection.
     */
    public static void render(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        Minecraft minecraft = Minecraft.getInstance();
        Entity cameraEntity = minecraft.getCameraEntity();
        if (cameraEntity == null || minecraft.player == null || minecraft.player.connection == null) return;

        DalreTixConfig cfg = DalreTixConfig.INSTANCE;
        int centerX = graphics.guiWidth() / 2;
        int top = cfg.topMargin;
        Font font = minecraft.font;

        // Camera position and yaw are read once and reused for every personal waypoint, so all
        // markers in a frame share one view.
        var cameraPos  = minecraft.gameRenderer.mainCamera().position();
        float cameraYaw = minecraft.gameRenderer.mainCamera().yaw();

        // --- Direction indicators ---
        boolean arrows = cfg.useArrowsInsteadOfLetters;
        // Each label sits at the yaw the camera has when facing that way: in Minecraft, yaw 180
        // faces north, 0 south, 270 east and 90 west.
        drawDirectionLabel(graphics, font, cfg,
                arrows ? "▲" : "N", 180f, cameraYaw, centerX, top, 0xFFFFFFFF);
        drawDirectionLabel(graphics, font, cfg,
                arrows ? "▼" : "S",   0f, cameraYaw, centerX, top, 0xFFFFFFFF);
        drawDirectionLabel(graphics, font, cfg,
                arrows ? "▶" : "E", 270f, cameraYaw, centerX, top, 0xFFFFFFFF);
        drawDirectionLabel(graphics, font, cfg,
                arrows ? "◀" : "W",  90f, cameraYaw, centerX, top, 0xFFFFFFFF);

        // Intercardinals sit halfway between their neighbours, e.g. NE at 225 between north 180
        // and east 270, and are drawn in the grey colour.
        if (cfg.showIntercardinalDirections) {
            drawDirectionLabel(graphics, font, cfg,
                    arrows ? "↗" : "NE", 225f, cameraYaw, centerX, top, INTERCARDINAL_COLOR);
            drawDirectionLabel(graphics, font, cfg,
                    arrows ? "↘" : "SE", 315f, cameraYaw, centerX, top, INTERCARDINAL_COLOR);
            drawDirectionLabel(graphics, font, cfg,
                    arrows ? "↙" : "SW",  45f, cameraYaw, centerX, top, INTERCARDINAL_COLOR);
            drawDirectionLabel(graphics, font, cfg,
                    arrows ? "↖" : "NW", 135f, cameraYaw, centerX, top, INTERCARDINAL_COLOR);
        }

        // --- Server player waypoints ---
        // Uses the same WaypointManager data the vanilla locator bar uses.
        Level level = cameraEntity.level();
        TickRateManager tickRateManager = level.tickRateManager();
        // Passes whether the entity is not frozen by the tick rate manager, so waypoint
        // interpolation follows the same freeze state as the world.
        PartialTickSupplier partialTickSupplier = e ->
                deltaTracker.getGameTimeDeltaPartialTick(!tickRateManager.isEntityFrozen(e));

        // Names show permanently when configured, otherwise only while the player-list key is
        // held.
        boolean showNames = cfg.alwaysShowNames || minecraft.options.keyPlayerList.isDown();

        // Both toggles are required: with the vanilla bar left visible, this bar draws no player
        // markers.
        if (cfg.showPlayersOnCompass && cfg.hideVanillaLocatorBar) {
            minecraft.player.connection.getWaypointManager().forEachWaypoint(cameraEntity, waypoint -> {
                // Skip our own waypoint (UUID matches ourselves).
                boolean isSelf = waypoint.id().left()
                        .map(uuid -> uuid.equals(cameraEntity.getUUID()))
                        .orElse(false);
                if (isSelf) return;

                double angle = waypoint.yawAngleToCamera(level, minecraft.gameRenderer.mainCamera(), partialTickSupplier);
                // NaN means no usable yaw this frame, so the waypoint is skipped instead of being
                // placed at an undefined X.
                if (Double.isNaN(angle)) return;
                // Half-open range: with visibleDegreeRange 90, an angle of exactly -90 is dropped
                // while +90 is kept.
                if (angle <= -cfg.visibleDegreeRange || angle > cfg.visibleDegreeRange) return;

                // Linear map from angle to pixels: with barWidth 200 and range 90, angle 45 gives
                // centerX + floor(45*200/2/90) = centerX + 50.
                int dotX = centerX + Mth.floor(angle * cfg.barWidth / 2.0 / cfg.visibleDegreeRange);
                int dotY = top + DOT_ROW_OFFSET;

                // Pick the icon sprite and colour from the waypoint style config.
                Waypoint.Icon icon = waypoint.icon();
                // The style chooses the sprite by distance, so the icon can change as the target
                // moves farther away.
                WaypointStyle style = minecraft.gui.hud.getWaypointStyles().get(icon.style);
                float distance      = Mth.sqrt((float) waypoint.distanceSquared(cameraEntity));
                Identifier sprite   = style.sprite(distance);
                // Without an explicit icon colour, one is derived from the hash of the UUID or
                // name at full alpha with brightness 0.9, so a given id keeps the same colour
                // across frames.
                int color = icon.color.orElseGet(() -> waypoint.id().map(
                        uuid -> ARGB.setBrightness(ARGB.color(255, uuid.hashCode()), 0.9F),
                        name -> ARGB.setBrightness(ARGB.color(255, name.hashCode()), 0.9F)
                ));
                // The 9x9 icon spans dotX-4 to dotX+4 horizontally, with its top edge on the dot
                // row.
                graphics.blitSprite(RenderPipelines.GUI_TEXTURED, sprite, dotX - 4, dotY, 9, 9, color);

                // Up/down arrow using the same PitchDirection the vanilla bar uses.
                TrackedWaypoint.PitchDirection pitchDirection =
                        waypoint.pitchDirectionToCamera(level, minecraft.gameRenderer, partialTickSupplier);
                // The arrow sits just above (dotY-6) or just below (dotY+10) the 9-pixel icon.
                if (pitchDirection == TrackedWaypoint.PitchDirection.UP) {
                    graphics.blitSprite(RenderPipelines.GUI_TEXTURED, ARROW_UP,
                            dotX - 3, dotY - 6, 7, 5);
                } else if (pitchDirection == TrackedWaypoint.PitchDirection.DOWN) {
                    graphics.blitSprite(RenderPipelines.GUI_TEXTURED, ARROW_DOWN,
                            dotX - 3, dotY + 10, 7, 5);
                }

                // Player name label (always, or while the player-list key is held).
                if (showNames) {
                    // Null when a UUID waypoint's player is not in the connection's player list;
                    // no label is drawn then.
                    String label = resolveLabel(minecraft, waypoint.id());
                    if (label != null) {
                        if (cfg.showDistance) {
                            // The distance is the square root of a float cast of distanceSquared,
                            // which can be infinite or NaN; those cases print N/A instead of a
                            // number.
                            String dist = Float.isInfinite(distance) || Float.isNaN(distance)
                                    ? "N/A" : Math.round(distance) + "m";
                            label = label + " (" + dist + ")";
                        }
                        drawLabelWithBackground(graphics, font, cfg, label, dotX, top + NAME_ROW_OFFSET);
                    }
                }
            });
        }

        // --- DalreTix personal waypoints ---
        // Custom rendering with per-waypoint colour.
        if (cfg.personalWaypointDisplayMode == MODE_HIDDEN) return;

        // Compared with each waypoint's stored dimension string, so waypoints saved in other
        // dimensions are skipped.
        String currentDimension = level.dimension().identifier().toString();
        List<PersonalWaypoint> personalWaypoints = WaypointStorage.getForCurrentWorld();
        for (PersonalWaypoint wp : personalWaypoints) {
            if (!wp.isEnabled() || !currentDimension.equals(wp.dimension)) continue;

            // Aims at the block centre: block (10, 64, -3) becomes (10.5, 64.5, -2.5).
            Vec3 targetPos = new Vec3(wp.x + 0.5, wp.y + 0.5, wp.z + 0.5);
            // Personal waypoints do not go through the connection's waypoint manager here, so the
            // angle comes from the local helper using this frame's camera.
            double angle   = yawAngleToCamera(cameraPos, cameraYaw, targetPos);
            if (angle <= -cfg.visibleDegreeRange || angle > cfg.visibleDegreeRange) continue;

            int dotX = centerX + Mth.floor(angle * cfg.barWidth / 2.0 / cfg.visibleDegreeRange);
            int dotY = top + DOT_ROW_OFFSET;

            int color = wp.color != 0 ? wp.color : (wp.death ? DEFAULT_DEATH_COLOR : DEFAULT_PERSONAL_COLOR);
            // fill takes x2/y2 (exclusive end)
            graphics.fill(dotX - 3, dotY - 3, dotX + 4, dotY + 4, 0xFF15181F);
            // A 5x5 coloured square is drawn over the 7x7 dark border drawn first, both centred on
            // (dotX, dotY).
            graphics.fill(dotX - 2, dotY - 2, dotX + 3, dotY + 3, color);

            // Up/down arrow from the projected screen position of the waypoint.
            TrackedWaypoint.PitchDirection pitchDirection = pitchDirectionToCamera(minecraft, targetPos);
            // These offsets differ from player markers because this dot is centred on dotY rather
            // than hanging below it: the up arrow spans dotY-9 to dotY-4, just above the border at
            // dotY-3.
            if (pitchDirection == TrackedWaypoint.PitchDirection.UP) {
                graphics.blitSprite(RenderPipelines.GUI_TEXTURED, ARROW_UP,
                        dotX - 3, dotY - 9, 7, 5);
            } else if (pitchDirection == TrackedWaypoint.PitchDirection.DOWN) {
                graphics.blitSprite(RenderPipelines.GUI_TEXTURED, ARROW_DOWN,
                        dotX - 3, dotY + 5, 7, 5);
            }

            if (cfg.personalWaypointDisplayMode == MODE_NAME) {
                drawLabelWithBackground(graphics, font, cfg, wp.name, dotX, top + NAME_ROW_OFFSET);
            } else if (cfg.personalWaypointDisplayMode == MODE_NAME_AND_DISTANCE) {
                // Straight-line distance from the camera to the block centre, rounded to whole
                // metres, so 12.6 becomes 13.
                double dist = cameraPos.distanceTo(targetPos);
                String label = wp.name + " (" + Math.round(dist) + "m)";
                drawLabelWithBackground(graphics, font, cfg, label, dotX, top + NAME_ROW_OFFSET);
            }
        }
    }

    /** Yaw angle in degrees from camera facing toward the given world position. */
    private static double yawAngleToCamera(Vec3 cameraPos, float cameraYaw, Vec3 targetPos) {
        // Subtracting gives the vector from target to camera. A quarter-turn rotation lines the
        // atan2(z, x) result up with the yaw convention of cameraYaw, and the constant converts
        // radians to degrees.
        var direction = cameraPos.subtract(targetPos).rotateClockwise90();
        float waypointAngle = (float) Mth.atan2(direction.z(), direction.x()) * 57.295776F;
        // Signed difference wrapped to [-180, 180); positive values place the marker right of
        // centre.
        return Mth.degreesDifference(cameraYaw, waypointAngle);
    }

    /**
     * Returns the up/down arrow direction for a world position, using the same
     * screen-projection logic that {@link TrackedWaypoint} uses.
     */
    private static TrackedWaypoint.PitchDirection pitchDirectionToCamera(
            Minecraft minecraft, Vec3 targetPos) {

        // Projects the point into normalised screen space, where on-screen x and y lie within
        // -1..1; this code treats z above 1 as a point behind the camera.
        Vec3 pointOnScreen = minecraft.gameRenderer.projectPointToScreen(targetPos);
        boolean isBehindCamera = pointOnScreen.z > 1.0;
        // Behind the camera the vertical sense is flipped, so y is negated before the range
        // checks.
        double yInFrontOfCamera = isBehindCamera ? -pointOnScreen.y : pointOnScreen.y;

        // A value outside -1..1 means the point is off the bottom or top of the screen, e.g. y =
        // 1.4 in front gives UP.
        if (yInFrontOfCamera < -1.0) return TrackedWaypoint.PitchDirection.DOWN;
        if (yInFrontOfCamera > 1.0)  return TrackedWaypoint.PitchDirection.UP;
        // A point that is within range but behind the camera still gets an arrow from the sign of
        // raw y; exactly 0 gives NONE.
        if (isBehindCamera) {
            if (pointOnScreen.y > 0.0)  return TrackedWaypoint.PitchDirection.UP;
            if (pointOnScreen.y < 0.0)  return TrackedWaypoint.PitchDirection.DOWN;
        }
        return TrackedWaypoint.PitchDirection.NONE;
    }

    /** Returns the name string for a waypoint, null if the player's info is unknown. */
    private static String resolveLabel(Minecraft minecraft, Either<UUID, String> id) {
        // UUID ids are resolved through the connection's player list, while name ids are returned
        // unchanged.
        return id.map(
                uuid -> {
                    PlayerInfo info = minecraft.player.connection.getPlayerInfo(uuid);
                    return info != null ? info.getProfile().name() : null;
                },
                name -> name
        );
    }

    private static void drawLabelWithBackground(GuiGraphicsExtractor graphics, Font font,
            DalreTixConfig cfg, String label, int centerX, int y) {
        // The text is centred on centerX; the optional background pads 2 px on each side and
        // covers y-1 to y+9.
        int textWidth = font.width(label);
        int textX = centerX - textWidth / 2;

        if (cfg.showBackground) {
            graphics.fill(textX - 2, y - 1, textX + textWidth + 2, y + 9, 0x90000000);
        }
        graphics.text(font, label, textX, y, 0xFFFFFFFF);
    }

    private static void drawDirectionLabel(GuiGraphicsExtractor graphics, Font font,
            DalreTixConfig cfg, String label, float targetYaw, float cameraYaw,
            int centerX, int top, int color) {
        // Uses the same yaw-to-pixel mapping and half-open range as the waypoint markers, applied
        // to a fixed compass heading.
        double angle = Mth.degreesDifference(cameraYaw, targetYaw);
        if (angle <= -cfg.visibleDegreeRange || angle > cfg.visibleDegreeRange) return;

        int x = centerX + Mth.floor(angle * cfg.barWidth / 2.0 / cfg.visibleDegreeRange);
        int textWidth = font.width(label);
        int textX = x - textWidth / 2;

        if (cfg.showBackground) {
            graphics.fill(textX - 2, top - 1, textX + textWidth + 2, top + 9, 0x90000000);
        }

        graphics.text(font, label, textX, top, color);
    }
}
