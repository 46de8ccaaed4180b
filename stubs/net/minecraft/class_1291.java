// Stand-in for Minecraft 1.20.1's MobEffect (intermediary class_1291), with vanilla's raw ids.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1291 {
    private static final Map<Integer, class_1291> BY_ID = new HashMap<>();
    private final int id;
    private final String name;

    /**
     * Vanilla's constructor takes a category and a colour instead, and the raw id is given when
     * the effect is registered.
     */
    class_1291(int id, String name) {
        this.id = id;
        this.name = name;
        BY_ID.put(id, this);
    }

    public static int method_5554(class_1291 effect) {
        return effect == null ? -1 : effect.id;
    }

    public static class_1291 method_5569(int id) {
        return BY_ID.get(id);
    }

    public String method_5567() {
        return "effect.minecraft." + name;
    }

    @Override
    public String toString() {
        return name;
    }
}
