// Stand-in for Minecraft 1.20.1's TagKey (intermediary class_6862); here the key also holds the tag's
// contents, as the vanilla data pack would fill them.
package net.minecraft;

import java.util.Set;

public final class class_6862<T> {
    private final class_2960 id;
    private final Set<T> values;

    private class_6862(class_2960 id, Set<T> values) {
        this.id = id;
        this.values = values;
    }

    @SafeVarargs
    public static <T> class_6862<T> of(String path, T... values) {
        return new class_6862<>(new class_2960("minecraft", path), Set.of(values));
    }

    public boolean contains(T value) {
        return values.contains(value);
    }

    @Override
    public String toString() {
        return "#" + id;
    }
}
