// Stand-in for Minecraft 1.20.1's CropBlock (intermediary class_2302), with the crops' vanilla drops
// simplified to fixed counts: a mature crop drops its produce and a seed, an immature one its seed.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public class class_2302 extends class_2248 {
    private final class_2758 age;
    private final Supplier<class_1792> produce;
    private final int produceCount;
    private final Supplier<class_1792> seed;

    public class_2302(class_4970.class_2251 settings, int maxAge, Supplier<class_1792> produce, int produceCount, Supplier<class_1792> seed) {
        super(settings);
        this.age = new class_2758("age", 0, maxAge);
        this.produce = produce;
        this.produceCount = produceCount;
        this.seed = seed;
    }

    @Override
    protected Map<class_2769<?>, Comparable<?>> defaultValues() {
        return valuesWith(age, 0);
    }

    public int method_9827() {
        return age.max;
    }

    public int method_9829(class_2680 state) {
        return state.method_11654(age);
    }

    public boolean method_9825(class_2680 state) {
        return method_9829(state) >= method_9827();
    }

    public class_2680 method_9828(int newAge) {
        return method_9564().method_11657(age, newAge);
    }

    @Override
    public boolean canSurvive(class_2680 state, class_4538 level, class_2338 pos) {
        // Only farmland below is checked here, while Minecraft's crops also need a light level of
        // 8 or more, or a view of the sky, to survive.
        return level.method_8320(pos.method_10069(0, -1, 0)).method_27852(class_2246.field_10362);
    }

    @Override
    protected List<class_1799> drops(class_2680 state, class_1937 level, class_1799 tool) {
        List<class_1799> drops = new ArrayList<>();
        if (method_9825(state)) {
            drops.add(new class_1799(produce.get(), produceCount));
            if (seed.get() != produce.get()) {
                drops.add(new class_1799(seed.get()));
            }
        } else {
            drops.add(new class_1799(seed.get()));
        }
        return drops;
    }
}
