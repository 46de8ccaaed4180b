// Stand-in for Minecraft 1.20.1's EntityType (intermediary class_1299).
package net.minecraft;

import java.util.function.BiFunction;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1538> field_6112 = new class_1299<>("lightning_bolt", class_1538::new);
    public static final class_1299<class_1528> field_6119 = new class_1299<>("wither", class_1528::new);
    public static final class_1299<class_1510> field_6116 = new class_1299<>("ender_dragon", class_1510::new);
    public static final class_1299<class_1642> ZOMBIE = new class_1299<>("zombie", class_1642::new);
    public static final class_1299<class_1576> HUSK = new class_1299<>("husk", class_1576::new);
    public static final class_1299<class_1613> SKELETON = new class_1299<>("skeleton", class_1613::new);
    public static final class_1299<class_1639> WITHER_SKELETON = new class_1299<>("wither_skeleton", class_1639::new);
    public static final class_1299<class_1593> PHANTOM = new class_1299<>("phantom", class_1593::new);
    public static final class_1299<class_1430> COW = new class_1299<>("cow", class_1430::new);
    public static final class_1299<class_4466> BEE = new class_1299<>("bee", class_4466::new);
    public static final class_1299<class_1542> ITEM = new class_1299<>("item", class_1542::new);
    public static final class_1299<class_3222> PLAYER = new class_1299<>("player", null);

    private final String id;
    private final BiFunction<class_1299<T>, class_1937, T> factory;

    private class_1299(String id, BiFunction<class_1299<T>, class_1937, T> factory) {
        this.id = id;
        this.factory = factory;
    }

    /**
     * For PLAYER the factory is null, so this throws NullPointerException, whereas vanilla's
     * player type creates nothing and returns null.
     */
    public T method_5883(class_1937 level) {
        return factory.apply(this, level);
    }

    @Override
    public String toString() {
        return "minecraft:" + id;
    }
}
