// Stand-in for Minecraft 1.20.1's PoseStack (intermediary class_4587).
package net.minecraft;

public class class_4587 {
}
