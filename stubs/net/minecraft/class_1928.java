// Stand-in for Minecraft 1.20.1's GameRules (intermediary class_1928).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1928 {
    public static final class_4313<Boolean> field_19396 = new class_4313<>("doDaylightCycle", true);
    public static final class_4313<Integer> field_40883 = new class_4313<>("snowAccumulationHeight", 1);
    private final Map<class_4313<?>, Object> values = new HashMap<>();

    public boolean method_8355(class_4313<Boolean> key) {
        return (Boolean) values.getOrDefault(key, key.defaultValue);
    }

    public int method_8356(class_4313<Integer> key) {
        return (Integer) values.getOrDefault(key, key.defaultValue);
    }

    public <T> void set(class_4313<T> key, T value) {
        values.put(key, value);
    }

    public static final class class_4313<T> {
        private final String id;
        final T defaultValue;

        class_4313(String id, T defaultValue) {
            this.id = id;
            this.defaultValue = defaultValue;
        }

        @Override
        public String toString() {
            return id;
        }
    }
}
