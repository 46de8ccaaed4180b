// Stand-in for Minecraft 1.20.1's AgeableMob (intermediary class_1296).
package net.minecraft;

public class class_1296 extends class_1308 {
    private int age;

    public class_1296(class_1299<?> type, class_1937 level) {
        super(type, level);
    }

    public int method_5618() {
        return age;
    }

    /**
     * Vanilla also flips the baby flag here.
     */
    public void method_5614(int age) {
        this.age = age;
    }
}
