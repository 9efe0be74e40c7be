// Minecraft stand-in.
package net.minecraft.client.gui;

import java.util.*;
import net.minecraft.client.renderer.MultiBufferSource;
import org.joml.Matrix4f;

public class Font {
    public final List<String> drawn = new ArrayList<>();
    /**
     * Counts six units per character, not each glyph's real width.
     */
    public int width(String text) { return 6 * text.length(); }
    public void drawInBatch(String text, float x, float y, int color, boolean dropShadow, Matrix4f pose, MultiBufferSource buffer, DisplayMode mode, int backgroundColor, int packedLight) { drawn.add(text); }

    public enum DisplayMode {
        NORMAL
    }
}
