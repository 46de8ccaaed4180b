// Stand-in for Minecraft 1.20.1's ContainerLevelAccess (intermediary class_3914).
package net.minecraft;

import java.util.function.BiFunction;

public interface class_3914 {
    <T> T evaluate(BiFunction<class_1937, class_2338, T> function, T defaultValue);

    static class_3914 method_17392(class_1937 level, class_2338 pos) {
        return new class_3914() {
            @Override
            public <T> T evaluate(BiFunction<class_1937, class_2338, T> function, T defaultValue) {
                // The default is never returned; vanilla returns it only from its NULL access,
                // which this stub lacks.
                return function.apply(level, pos);
            }
        };
    }
}
