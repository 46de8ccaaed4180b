// Stand-in for Minecraft 1.20.1's Registry (intermediary class_2378): ids and values both ways, in order.
package net.minecraft;

import java.util.Collection;

public interface class_2378<T> {
    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        ((class_2370<V>) registry).register(id, value);
        return value;
    }

    class_2960 method_10221(T value);

    T get(class_2960 id);

    Collection<T> values();
}
