// Stand-in for Minecraft 1.20.1's ClientboundSetTimePacket (intermediary class_2761).
package net.minecraft;

public record class_2761(long gameTime, long dayTime, boolean doDaylightCycle) implements class_2596 {
}
