// Stand-in for Minecraft 1.20.1's LevelAccessor (intermediary class_1936).
package net.minecraft;

public interface class_1936 extends class_4538 {
}
