// Stand-in for Minecraft 1.20.1's Animal (intermediary class_1429).
package net.minecraft;

public class class_1429 extends class_1296 {
    private int inLove;
    private class_3222 loveCause;

    public class_1429(class_1299<?> type, class_1937 level) {
        super(type, level);
    }

    public void method_6480(class_1657 player) {
        inLove = 600;
        loveCause = player instanceof class_3222 serverPlayer ? serverPlayer : null;
    }

    public class_3222 method_6478() {
        return loveCause;
    }

    /**
     * Never counts down here; vanilla's aiStep lowers it each tick.
     */
    public boolean isInLove() {
        return inLove > 0;
    }
}
