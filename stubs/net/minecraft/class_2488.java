// Stand-in for Minecraft 1.20.1's SnowLayerBlock (intermediary class_2488).
package net.minecraft;

import java.util.Map;

public class class_2488 extends class_2248 {
    public static final class_2758 field_11518 = new class_2758("layers", 1, 8);

    public class_2488(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected Map<class_2769<?>, Comparable<?>> defaultValues() {
        return valuesWith(field_11518, 1);
    }

    /** Snow stands on a full block below it, or on a full stack of snow layers. */
    @Override
    public boolean canSurvive(class_2680 state, class_4538 level, class_2338 pos) {
        class_2680 below = level.method_8320(pos.method_10069(0, -1, 0));
        if (below.method_27852(this)) {
            return below.method_11654(field_11518) == 8;
        }
        return !below.method_26215() && below.blocksMotion();
    }
}
