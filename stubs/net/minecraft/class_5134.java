// Stand-in for Minecraft 1.20.1's Attributes (intermediary class_5134).
package net.minecraft;

/**
 * Holds only three of vanilla's attributes; their default values match.
 */
public final class class_5134 {
    public static final class_1320 field_23716 = new class_1320("generic.max_health", 20.0);
    public static final class_1320 field_23717 = new class_1320("generic.follow_range", 32.0);
    public static final class_1320 field_23723 = new class_1320("generic.attack_speed", 4.0);

    private class_5134() {
    }
}
