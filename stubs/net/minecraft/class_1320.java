// Stand-in for Minecraft 1.20.1's Attribute (intermediary class_1320).
package net.minecraft;

public class class_1320 {
    private final String name;
    final double defaultValue;

    public class_1320(String name, double defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    @Override
    public String toString() {
        return name;
    }
}
