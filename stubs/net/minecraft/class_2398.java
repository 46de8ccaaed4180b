// Stand-in for Minecraft 1.20.1's ParticleTypes (intermediary class_2398).
package net.minecraft;

/**
 * Unlike vanilla, these types are named records absent from any particle registry.
 */
public final class class_2398 {
    public static final class_2400 field_11207 = new class_2400("end_rod");
    public static final class_2400 field_11211 = new class_2400("happy_villager");
    public static final class_2400 field_11214 = new class_2400("portal");
    public static final class_2400 field_11242 = new class_2400("rain");
    public static final class_2400 field_11251 = new class_2400("smoke");
    public static final class_2400 field_17741 = new class_2400("composter");
    public static final class_2400 field_23190 = new class_2400("reverse_portal");
    public static final class_2400 field_28013 = new class_2400("snowflake");
    public static final class_2400 field_29644 = new class_2400("electric_spark");

    private class_2398() {
    }
}
