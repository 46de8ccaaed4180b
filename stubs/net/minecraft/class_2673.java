// Stand-in for Minecraft 1.20.1's ClientboundLevelEventPacket (intermediary class_2673).
package net.minecraft;

public record class_2673(int type, class_2338 pos, int data, boolean global) implements class_2596 {
}
