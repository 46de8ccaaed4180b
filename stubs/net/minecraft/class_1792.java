// Stand-in for Minecraft 1.20.1's Item (intermediary class_1792) with its Properties.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1792 implements class_1935 {
    static final Map<class_2248, class_1792> BY_BLOCK = new HashMap<>();
    final int maxDamage;

    public class_1792(class_1793 settings) {
        this.maxDamage = settings.maxDamage;
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    /** Whether this item harvests blocks that need the right tool; the stand-in's pickaxe overrides it. */
    public boolean isCorrectToolForDrops(class_2680 state) {
        return false;
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return id == null ? "unregistered_item" : id.method_12832();
    }

    public static class class_1793 {
        int maxDamage;

        public class_1793 durability(int damage) {
            this.maxDamage = damage;
            return this;
        }
    }
}
