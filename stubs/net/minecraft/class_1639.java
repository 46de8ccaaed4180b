// Stand-in for Minecraft 1.20.1's WitherSkeleton (intermediary class_1639).
package net.minecraft;

public class class_1639 extends class_1547 {
    public class_1639(class_1299<? extends class_1639> type, class_1937 level) {
        super(type, level);
    }
}
