// Stand-in for Minecraft 1.20.1's StateHolder (intermediary class_2688): an owner's property values.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class class_2688<O, S> {
    protected final Map<class_2769<?>, Comparable<?>> values;

    protected class_2688(Map<class_2769<?>, Comparable<?>> values) {
        this.values = values;
    }

    /** The state of the same owner with these values. */
    protected abstract S with(Map<class_2769<?>, Comparable<?>> values);

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + this);
        }
        return (T) values.get(property);
    }

    public <T extends Comparable<T>, V extends T> S method_11657(class_2769<T> property, V value) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + this);
        }
        if (!property.isValid(value)) {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value);
        }
        // Builds a new state on every call, even for an unchanged value, whereas Minecraft returns
        // a state from its precomputed table, or the same state when nothing changes.
        Map<class_2769<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return with(changed);
    }
}
