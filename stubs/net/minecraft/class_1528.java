// Stand-in for Minecraft 1.20.1's WitherBoss (intermediary class_1528).
package net.minecraft;

public class class_1528 extends class_1308 implements class_1569 {
    public class_1528(class_1299<? extends class_1528> type, class_1937 level) {
        super(type, level);
    }
}
