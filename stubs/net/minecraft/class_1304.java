// Stand-in for Minecraft 1.20.1's EquipmentSlot (intermediary class_1304): HEAD is field_6169.
package net.minecraft;

public enum class_1304 {
    MAINHAND,
    field_6169
}
