// Stand-in for Minecraft 1.20.1's FarmBlock (intermediary class_2344).
package net.minecraft;

import java.util.Map;

/**
 * Unlike vanilla farmland, survives a solid block above.
 */
public class class_2344 extends class_2248 {
    public static final class_2758 field_11009 = new class_2758("moisture", 0, 7);

    public class_2344(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected Map<class_2769<?>, Comparable<?>> defaultValues() {
        return valuesWith(field_11009, 0);
    }
}
