// Stand-in for Minecraft 1.20.1's TextureAtlasSprite (intermediary class_1058).
package net.minecraft;

public record class_1058(class_2960 atlas, class_2960 name) {
}
