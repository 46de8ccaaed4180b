// Stand-in for Minecraft 1.20.1's Enchantments (intermediary class_1893).
package net.minecraft;

public final class class_1893 {
    public static final class_1887 field_9130 = new class_1887();

    private class_1893() {
    }
}
