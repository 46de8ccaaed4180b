// Stand-in for Minecraft 1.20.1's GuiGraphics (intermediary class_332): records what is drawn.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    /** A drawn image: a texture (sprite null) or an atlas sprite (texture null), at x, y with its size. */
    public record Blit(class_2960 texture, class_1058 sprite, int x, int y, int width, int height) {
    }

    public final List<Blit> drawn = new ArrayList<>();

    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        drawn.add(new Blit(texture, null, x, y, width, height));
    }

    public void method_25298(int x, int y, int blitOffset, int width, int height, class_1058 sprite) {
        drawn.add(new Blit(null, sprite, x, y, width, height));
    }
}
