// Stand-in for Minecraft 1.20.1's Container (intermediary class_1263), which the player's inventory is.
package net.minecraft;

public interface class_1263 {
}
