// Stand-in for Minecraft 1.20.1's MobEffects (intermediary class_1294).
package net.minecraft;

/**
 * Only some of vanilla's effects are here; others, such as fire_resistance (raw id 12), are
 * absent, so class_1291.method_5569 gives null for their ids where vanilla gives the effect.
 */
public final class class_1294 {
    public static final class_1291 field_5904 = new class_1291(1, "speed");
    public static final class_1291 field_5909 = new class_1291(2, "slowness");
    public static final class_1291 field_5917 = new class_1291(3, "haste");
    public static final class_1291 field_5910 = new class_1291(5, "strength");
    public static final class_1291 field_5913 = new class_1291(8, "jump_boost");
    public static final class_1291 field_5924 = new class_1291(10, "regeneration");
    public static final class_1291 field_5907 = new class_1291(11, "resistance");
    public static final class_1291 field_5919 = new class_1291(15, "blindness");
    public static final class_1291 field_5925 = new class_1291(16, "night_vision");
    public static final class_1291 field_5911 = new class_1291(18, "weakness");
    public static final class_1291 field_5899 = new class_1291(19, "poison");
    public static final class_1291 field_5920 = new class_1291(20, "wither");
    public static final class_1291 field_5914 = new class_1291(21, "health_boost");
    public static final class_1291 field_5922 = new class_1291(23, "saturation");
    public static final class_1291 field_5912 = new class_1291(24, "glowing");
    public static final class_1291 field_5902 = new class_1291(25, "levitation");
    public static final class_1291 field_5926 = new class_1291(26, "luck");
    public static final class_1291 field_5906 = new class_1291(28, "slow_falling");
    public static final class_1291 field_5900 = new class_1291(30, "dolphins_grace");
    public static final class_1291 field_38092 = new class_1291(33, "darkness");

    private class_1294() {
    }
}
