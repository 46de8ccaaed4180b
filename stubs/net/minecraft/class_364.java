// Stand-in for Minecraft 1.20.1's GuiEventListener (intermediary class_364).
package net.minecraft;

public interface class_364 {
}
