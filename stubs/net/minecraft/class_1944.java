// Stand-in for Minecraft 1.20.1's LightLayer (intermediary class_1944).
package net.minecraft;

public enum class_1944 {
    field_9284, field_9282
}
