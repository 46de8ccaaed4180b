// Stand-in for Minecraft 1.20.1's BeaconRenderer (intermediary class_822): records each beam section
// drawn instead of drawing it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_822 {
    public static final class_2960 field_4338 = new class_2960("minecraft", "textures/entity/beacon_beam.png");
    public static final List<Beam> DRAWN = new ArrayList<>();

    public record Beam(class_2960 texture, int yOffset, int height, float[] colors) {
    }

    private class_822() {
    }

    public static void method_3545(class_4587 poseStack, class_4597 buffers, class_2960 texture, float partialTick, float textureScale,
                                   long gameTime, int yOffset, int height, float[] colors, float beamRadius, float glowRadius) {
        DRAWN.add(new Beam(texture, yOffset, height, colors));
    }
}
