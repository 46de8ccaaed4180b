// Stand-in for Minecraft 1.20.1's Bee (intermediary class_4466).
package net.minecraft;

public class class_4466 extends class_1429 implements class_5354 {
    /**
     * A plain field, where vanilla Bee keeps anger time in synced entity data.
     */
    private int angerTime;

    public class_4466(class_1299<? extends class_4466> type, class_1937 level) {
        super(type, level);
    }

    @Override
    public int method_29507() {
        return angerTime;
    }

    @Override
    public void method_29514(int ticks) {
        angerTime = ticks;
    }
}
