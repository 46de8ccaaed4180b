// Stand-in for Minecraft 1.20.1's IntegerProperty (intermediary class_2758).
package net.minecraft;

public final class class_2758 extends class_2769<Integer> {
    final int min;
    final int max;

    /**
     * Checks no range, unlike Minecraft's IntegerProperty, which rejects a negative min or a max
     * that is not above min.
     */
    public class_2758(String name, int min, int max) {
        super(name);
        this.min = min;
        this.max = max;
    }

    @Override
    public boolean isValid(Integer value) {
        return value >= min && value <= max;
    }
}
