// Stand-in for Minecraft 1.20.1's MappedRegistry (intermediary class_2370), the one registry class of the
// stand-in: it also serves the built-in block and item registries, which are DefaultedRegistries.
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2370<T> implements class_7922<T> {
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new LinkedHashMap<>();

    void register(class_2960 id, T value) {
        if (byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration: " + id);
        }
        byId.put(id, value);
        ids.put(value, id);
    }

    @Override
    public class_2960 method_10221(T value) {
        return ids.get(value);
    }

    @Override
    public T get(class_2960 id) {
        return byId.get(id);
    }

    @Override
    public Collection<T> values() {
        return byId.values();
    }
}
