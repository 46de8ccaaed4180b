// Stand-in for Minecraft 1.20.1's BlockState (intermediary class_2680): a block and its property values.
package net.minecraft;

import java.util.Map;

public final class class_2680 extends class_4970.class_4971 {
    public class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
        super(block, values);
    }

    @Override
    protected class_2680 with(Map<class_2769<?>, Comparable<?>> values) {
        return new class_2680(block, values);
    }

    @Override
    public boolean equals(Object o) {
        // Equal by block and values here; Minecraft interns its states, so there two states are
        // equal only when they are the same object.
        return o instanceof class_2680 s && s.block == block && s.values.equals(values);
    }

    @Override
    public int hashCode() {
        return 31 * block.hashCode() + values.hashCode();
    }

    @Override
    public String toString() {
        return block + values.toString();
    }
}
