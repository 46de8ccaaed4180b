// Stand-in for Minecraft 1.20.1's MobEffectTextureManager (intermediary class_4074).
package net.minecraft;

public class class_4074 extends class_4075 {
    public class_4074() {
        super(new class_2960("minecraft", "textures/atlas/mob_effects.png"));
    }

    public class_1058 method_18663(class_1291 effect) {
        // Names the sprite from toString; Minecraft uses the effect's registry key.
        return getSprite(new class_2960("minecraft", effect.toString()));
    }
}
