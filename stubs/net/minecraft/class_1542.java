// Stand-in for Minecraft 1.20.1's ItemEntity (intermediary class_1542).
package net.minecraft;

public class class_1542 extends class_1297 {
    private class_1799 stack = class_1799.field_8037;
    private int pickupDelay;

    public class_1542(class_1299<? extends class_1542> type, class_1937 level) {
        super(type, level);
    }

    public class_1799 getItem() {
        return stack;
    }

    public void setItem(class_1799 stack) {
        this.stack = stack;
    }

    /**
     * Never decreases here; vanilla's tick lowers it each tick.
     */
    public int pickupDelay() {
        return pickupDelay;
    }

    public void method_6982(int ticks) {
        this.pickupDelay = ticks;
    }
}
