// Stand-in for Minecraft's GuiGraphicsExtractor, the renderer: records each draw call in order, as text.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

public class GuiGraphicsExtractor {
    /**
     * Each draw call becomes a line of text, which Main's render action prints; nothing is drawn.
     */
    public final List<String> calls = new ArrayList<>();
    private final int guiWidth;

    public GuiGraphicsExtractor(int guiWidth) { this.guiWidth = guiWidth; }

    public int guiWidth() { return guiWidth; }

    /** x2 and y2 are exclusive. */
    public void fill(int x1, int y1, int x2, int y2, int color) {
        calls.add(String.format("fill %d %d %d %d #%08X", x1, y1, x2, y2, color));
    }

    public void text(Font font, String text, int x, int y, int color) {
        calls.add(String.format("text \"%s\" %d %d #%08X", text, x, y, color));
    }

    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int width, int height) {
        blitSprite(pipeline, sprite, x, y, width, height, 0xFFFFFFFF);
    }

    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int width, int height, int color) {
        calls.add(String.format("sprite %s %d %d %dx%d #%08X", sprite, x, y, width, height, color));
    }
}
