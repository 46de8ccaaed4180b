// Stand-in for Minecraft 1.20.1's LivingEntity (intermediary class_1309): health, effects that run
// out, attributes and equipment.
package net.minecraft;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_1309 extends class_1297 {
    private final Map<class_1291, class_1293> effects = new LinkedHashMap<>();
    private final Map<class_1320, class_1324> attributes = new HashMap<>();
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private float health;
    /** Equipment slots whose item broke, in order (vanilla sends these to watching clients). */
    public final List<class_1304> brokenSlots = new ArrayList<>();

    public class_1309(class_1299<?> type, class_1937 level) {
        super(type, level);
        this.health = method_6063();
    }

    public class_1324 method_5996(class_1320 attribute) {
        return attributes.computeIfAbsent(attribute, class_1324::new);
    }

    public float method_6032() {
        return health;
    }

    public void method_6033(float health) {
        this.health = Math.max(0.0F, Math.min(health, method_6063()));
    }

    public float method_6063() {
        return (float) method_5996(class_5134.field_23716).getValue();
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // Vanilla first applies invulnerability, armour and resistance and can return false; here
        // the full amount is always taken.
        method_6033(health - amount);
        return true;
    }

    public boolean method_6092(class_1293 effect) {
        // Replaces any existing instance, whereas vanilla merges into it, keeping the higher
        // amplifier or the longer duration.
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean method_6059(class_1291 effect) {
        return effects.containsKey(effect);
    }

    public class_1293 method_6112(class_1291 effect) {
        return effects.get(effect);
    }

    public class_1799 method_6118(class_1304 slot) {
        return equipment.getOrDefault(slot, class_1799.field_8037);
    }

    public class_1799 method_6047() {
        return method_6118(class_1304.MAINHAND);
    }

    @Override
    public void method_5673(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack);
    }

    public void method_20235(class_1304 slot) {
        brokenSlots.add(slot);
    }

    @Override
    public void tick() {
        super.tick();
        effects.values().removeIf(effect -> !effect.tick());
    }
}
