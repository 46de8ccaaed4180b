// Stand-in for Minecraft 1.20.1's SweetBerryBushBlock (intermediary class_3830).
package net.minecraft;

import java.util.Map;

/**
 * Unlike vanilla, no growth, berry picking or thorn damage; only the age property.
 */
public class class_3830 extends class_2248 {
    public static final class_2758 field_17000 = new class_2758("age", 0, 3);

    public class_3830(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected Map<class_2769<?>, Comparable<?>> defaultValues() {
        return valuesWith(field_17000, 0);
    }
}
