// Stand-in for Minecraft 1.20.1's Zombie (intermediary class_1642).
package net.minecraft;

public class class_1642 extends class_1308 implements class_1569 {
    public class_1642(class_1299<? extends class_1642> type, class_1937 level) {
        super(type, level);
    }
}
