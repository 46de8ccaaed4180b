// Stand-in for Minecraft 1.20.1's ResourceKey (intermediary class_5321); keys are interned as in vanilla.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class class_5321<T> {
    private static final Map<String, class_5321<?>> KEYS = new ConcurrentHashMap<>();
    private final class_2960 registry;
    private final class_2960 location;

    private class_5321(class_2960 registry, class_2960 location) {
        this.registry = registry;
        this.location = location;
    }

    @SuppressWarnings("unchecked")
    public static <T> class_5321<T> of(String registry, class_2960 location) {
        return (class_5321<T>) KEYS.computeIfAbsent(registry + "/" + location,
                k -> new class_5321<>(new class_2960("minecraft", registry), location));
    }

    public class_2960 method_29177() {
        return location;
    }

    @Override
    public String toString() {
        return "ResourceKey[" + registry + " / " + location + "]";
    }
}
