// Stand-in for Minecraft 1.20.1's AbstractContainerMenu (intermediary class_1703).
package net.minecraft;

public abstract class class_1703 {
    public abstract boolean method_7597(class_1657 player);

    protected static boolean method_17695(class_3914 access, class_1657 player, class_2248 block) {
        return access.evaluate((level, pos) -> level.method_8320(pos).method_27852(block)
                && player.method_19538().method_24802(class_243.method_24953(pos), 8.0), true);
    }
}
