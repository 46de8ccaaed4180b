// Stand-in for Minecraft 1.20.1's Biome (intermediary class_1959): a temperature and whether it has
// precipitation, snowing below 0.15 as vanilla does.
package net.minecraft;

public class class_1959 {
    private final float temperature;
    private final boolean hasPrecipitation;

    public class_1959(float temperature, boolean hasPrecipitation) {
        this.temperature = temperature;
        this.hasPrecipitation = hasPrecipitation;
    }

    public float method_21740(class_2338 pos) {
        return temperature;
    }

    public boolean method_48163() {
        return hasPrecipitation;
    }

    public class_1963 method_48162(class_2338 pos) {
        if (!method_48163()) {
            return class_1963.field_9384;
        }
        return method_21740(pos) < 0.15F ? class_1963.field_9383 : class_1963.field_9382;
    }

    public enum class_1963 {
        field_9384,
        field_9382,
        field_9383
    }
}
