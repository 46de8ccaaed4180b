// Stand-in for Minecraft 1.20.1's DyeColor (intermediary class_1767), with vanilla's texture colours.
package net.minecraft;

public enum class_1767 {
    field_7946(0xF9801D),
    field_7947(0xFED83D),
    field_7942(0x5E7C16),
    field_7945(0x8932B8),
    field_7964(0xB02E26);

    private final float[] components;

    class_1767(int rgb) {
        this.components = new float[] {((rgb >> 16) & 0xFF) / 255.0F, ((rgb >> 8) & 0xFF) / 255.0F, (rgb & 0xFF) / 255.0F};
    }

    public float[] method_7787() {
        return components;
    }
}
