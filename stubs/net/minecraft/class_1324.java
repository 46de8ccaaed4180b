// Stand-in for Minecraft 1.20.1's AttributeInstance (intermediary class_1324): base value and modifiers
// combined as vanilla does (additions, then multiply base, then multiply total).
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_1324 {
    private final double base;
    private final Map<UUID, class_1322> modifiers = new LinkedHashMap<>();

    public class_1324(class_1320 attribute) {
        this.base = attribute.defaultValue;
    }

    public class_1322 method_6199(UUID id) {
        return modifiers.get(id);
    }

    public void method_6200(UUID id) {
        modifiers.remove(id);
    }

    public void method_26835(class_1322 modifier) {
        if (modifiers.containsKey(modifier.getId())) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
        modifiers.put(modifier.getId(), modifier);
    }

    public Collection<class_1322> modifiers() {
        return modifiers.values();
    }

    public double getValue() {
        double value = base;
        for (class_1322 m : modifiers.values()) {
            if (m.method_6182() == class_1322.class_1323.field_6328) {
                value += m.method_6186();
            }
        }
        double result = value;
        for (class_1322 m : modifiers.values()) {
            if (m.method_6182() == class_1322.class_1323.field_6330) {
                result += value * m.method_6186();
            }
        }
        for (class_1322 m : modifiers.values()) {
            if (m.method_6182() == class_1322.class_1323.field_6331) {
                result *= 1.0 + m.method_6186();
            }
        }
        // Vanilla clamps the result to the attribute's range (max health stays within 1 to 1024);
        // here it is returned unclamped.
        return result;
    }
}
