// Stand-in for Minecraft 1.20.1's Mob (intermediary class_1308).
package net.minecraft;

public class class_1308 extends class_1309 {
    private class_1309 target;

    public class_1308(class_1299<?> type, class_1937 level) {
        super(type, level);
    }

    public void method_5980(class_1309 target) {
        this.target = target;
    }

    public class_1309 getTarget() {
        return target;
    }

    /**
     * Fixed for every mob, unlike vanilla's per-type heights.
     */
    @Override
    protected double eyeHeight() {
        return 1.74;
    }
}
