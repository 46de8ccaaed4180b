// Stand-in for Minecraft 1.20.1's Block (intermediary class_2248): default state, placement, and the
// drops the vanilla loot tables give for the stand-in's blocks.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_2248 extends class_4970 implements class_1935 {
    private class_2680 defaultState;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
    }

    /** The properties a state of this block has, with their default values. */
    protected Map<class_2769<?>, Comparable<?>> defaultValues() {
        return new LinkedHashMap<>();
    }

    /** Property values holding just one property at its default. */
    protected static Map<class_2769<?>, Comparable<?>> valuesWith(class_2769<?> property, Comparable<?> defaultValue) {
        Map<class_2769<?>, Comparable<?>> values = new LinkedHashMap<>();
        values.put(property, defaultValue);
        return values;
    }

    public class_2680 method_9564() {
        if (defaultState == null) {
            defaultState = new class_2680(this, defaultValues());
        }
        return defaultState;
    }

    public void method_9567(class_1937 level, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
    }

    public boolean canSurvive(class_2680 state, class_4538 level, class_2338 pos) {
        return true;
    }

    /** What breaking the state with the given tool drops; by default the block's own item. */
    protected List<class_1799> drops(class_2680 state, class_1937 level, class_1799 tool) {
        List<class_1799> drops = new ArrayList<>();
        class_1792 item = method_8389();
        if (item != class_1802.field_8162) {
            drops.add(new class_1799(item));
        }
        return drops;
    }

    public static List<class_1799> method_9562(class_2680 state, class_3218 level, class_2338 pos, class_2586 blockEntity) {
        return state.method_26204().drops(state, level, class_1799.field_8037);
    }

    public static List<class_1799> method_9609(class_2680 state, class_3218 level, class_2338 pos, class_2586 blockEntity, class_1297 entity, class_1799 tool) {
        return state.method_26204().drops(state, level, tool);
    }

    public static void method_9577(class_1937 level, class_2338 pos, class_1799 stack) {
        if (!level.field_9236 && !stack.method_7960()) {
            class_1542 item = new class_1542(class_1299.ITEM, level);
            item.setItem(stack);
            item.method_5814(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5);
            level.method_8649(item);
        }
    }

    /** Lifts entities standing in the space the new state fills; the stand-in only returns the new state. */
    public static class_2680 method_9582(class_2680 oldState, class_2680 newState, class_1936 level, class_2338 pos) {
        return newState;
    }

    @Override
    public class_1792 method_8389() {
        return class_1792.BY_BLOCK.getOrDefault(this, class_1802.field_8162);
    }

    @Override
    public String toString() {
        return "Block{" + class_7923.field_41175.method_10221(this) + "}";
    }
}
