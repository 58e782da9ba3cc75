// Stand-in for Minecraft's GameRenderer: the camera at the player's eyes and its perspective projection.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class GameRenderer {
    /**
     * FOV fixed at 70 degrees; Minecraft uses the player's FOV setting.
     */
    private static final double NEAR = 0.05, FAR = 1024, TAN_HALF_FOV = Math.tan(Math.toRadians(70 / 2.0));
    private final Minecraft minecraft;

    public GameRenderer(Minecraft minecraft) { this.minecraft = minecraft; }

    public Camera mainCamera() {
        Entity e = minecraft.getCameraEntity();
        // Fixed 1.62 eye height; Minecraft uses the entity's own.
        return new Camera(new Vec3(e.x, e.y + 1.62, e.z), e.yRot, e.xRot);
    }

    /** Normalised device coordinates: on screen x and y lie in [-1, 1]; z > 1 behind the camera. */
    public Vec3 projectPointToScreen(Vec3 point) {
        Camera camera = mainCamera();
        double yaw = Math.toRadians(camera.yaw()), pitch = Math.toRadians(camera.pitch());
        Vec3 forward = new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
        Vec3 up = new Vec3(-Math.sin(yaw) * Math.sin(pitch), Math.cos(pitch), Math.cos(yaw) * Math.sin(pitch));
        Vec3 right = new Vec3(-Math.cos(yaw), 0, -Math.sin(yaw));
        Vec3 d = point.subtract(camera.position());
        double depth = d.dot(forward), aspect = (double) minecraft.guiWidth / minecraft.guiHeight;
        return new Vec3(d.dot(right) / (depth * TAN_HALF_FOV * aspect), d.dot(up) / (depth * TAN_HALF_FOV),
                (FAR + NEAR) / (FAR - NEAR) - 2 * FAR * NEAR / ((FAR - NEAR) * depth));
    }
}
