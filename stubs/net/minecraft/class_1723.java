// Stand-in for Minecraft 1.20.1's InventoryMenu (intermediary class_1723).
package net.minecraft;

public class class_1723 extends class_1703 {
    public static final class_2960 field_21668 = new class_2960("minecraft", "textures/atlas/blocks.png");

    @Override
    public boolean method_7597(class_1657 player) {
        return true;
    }
}
