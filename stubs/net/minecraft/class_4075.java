// Stand-in for Minecraft 1.20.1's TextureAtlasHolder (intermediary class_4075).
package net.minecraft;

public abstract class class_4075 {
    private final class_1059 field_18230;

    /**
     * Unlike vanilla, builds its own atlas, with no texture manager or reloading.
     */
    protected class_4075(class_2960 atlas) {
        this.field_18230 = new class_1059(atlas);
    }

    protected class_1058 getSprite(class_2960 name) {
        return field_18230.method_4608(name);
    }
}
