// Stand-in for Minecraft 1.20.1's Husk (intermediary class_1576).
package net.minecraft;

public class class_1576 extends class_1642 {
    public class_1576(class_1299<? extends class_1576> type, class_1937 level) {
        super(type, level);
    }
}
