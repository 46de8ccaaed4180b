// Stand-in for Minecraft 1.20.1's Items (intermediary class_1802): the items the mod names, a few the
// world needs (seeds, a pickaxe, a helmet, payment), and an item for each of the game's own stand-in blocks.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8162 = register("air", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8861 = register("wheat", new class_1792(new class_1792.class_1793()));
    public static final class_1792 WHEAT_SEEDS = register("wheat_seeds", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8179 = register("carrot", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8567 = register("potato", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8186 = register("beetroot", new class_1792(new class_1792.class_1793()));
    public static final class_1792 BEETROOT_SEEDS = register("beetroot_seeds", new class_1792(new class_1792.class_1793()));
    public static final class_1792 TORCHFLOWER_SEEDS = register("torchflower_seeds", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8790 = register("nether_wart", new class_1792(new class_1792.class_1793()));
    public static final class_1792 DIAMOND = register("diamond", new class_1792(new class_1792.class_1793()));
    public static final class_1792 IRON_INGOT = register("iron_ingot", new class_1792(new class_1792.class_1793()));
    public static final class_1792 DIAMOND_PICKAXE = register("diamond_pickaxe", new class_1792(new class_1792.class_1793().durability(1561)) {
        @Override
        public boolean isCorrectToolForDrops(class_2680 state) {
            return state.method_26164(class_3481.field_33715);
        }
    });
    public static final class_1792 IRON_HELMET = register("iron_helmet", new class_1792(new class_1792.class_1793().durability(165)));

    static {
        class_2246.AIR.method_9564();
        for (class_2248 block : class_7923.field_41175.values()) {
            class_2960 id = class_7923.field_41175.method_10221(block);
            // Crops get no item here, so a crop block's item comes out as air, where Minecraft
            // gives its seed item (wheat seeds for wheat); the sweet berry bush gets an item of
            // its own instead of sweet berries.
            if (block != class_2246.AIR && !(block instanceof class_2302) && id.method_12836().equals("minecraft")) {
                register(id.method_12832(), new class_1747(block, new class_1792.class_1793()));
            }
        }
    }

    private class_1802() {
    }

    private static class_1792 register(String id, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, new class_2960("minecraft", id), item);
    }
}
