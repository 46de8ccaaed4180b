// Stand-in for Minecraft 1.20.1's Blocks (intermediary class_2246): the vanilla blocks the mod names,
// plus the few a world needs around it (pyramid materials, ground, an ore, a light source).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_2246 {
    public static final class_2248 AIR = register("air", new class_2248(class_4970.class_2251.of().noCollission()));
    /**
     * Any tool breaking this stone gets stone here, where Minecraft drops cobblestone, and only to
     * a pickaxe.
     */
    public static final class_2248 STONE = register("stone", new class_2248(class_4970.class_2251.of()));
    public static final class_2248 DIRT = register("dirt", new class_2248(class_4970.class_2251.of()));
    public static final class_2248 OAK_LOG = register("oak_log", new class_2248(class_4970.class_2251.of()));
    public static final class_2248 IRON_BLOCK = register("iron_block", new class_2248(class_4970.class_2251.of()));
    public static final class_2248 GOLD_BLOCK = register("gold_block", new class_2248(class_4970.class_2251.of()));
    public static final class_2248 EMERALD_BLOCK = register("emerald_block", new class_2248(class_4970.class_2251.of()));
    public static final class_2248 DIAMOND_BLOCK = register("diamond_block", new class_2248(class_4970.class_2251.of()));
    public static final class_2248 NETHERITE_BLOCK = register("netherite_block", new class_2248(class_4970.class_2251.of()));
    public static final class_2248 COPPER_BLOCK = register("copper_block", new class_2248(class_4970.class_2251.of()));
    public static final class_2248 REDSTONE_BLOCK = register("redstone_block", new class_2248(class_4970.class_2251.of()));
    /**
     * Breaking glowstone drops the block's own item here, where Minecraft drops two to four
     * glowstone dust.
     */
    public static final class_2248 GLOWSTONE = register("glowstone", new class_2248(class_4970.class_2251.of().lightLevel(15)));
    /** Drops one diamond; Fortune multiplies it by vanilla's ore rule (ApplyBonusCount ore_drops). */
    public static final class_2248 DIAMOND_ORE = register("diamond_ore", new class_2248(class_4970.class_2251.of().requiresCorrectToolForDrops()) {
        @Override
        protected List<class_1799> drops(class_2680 state, class_1937 level, class_1799 tool) {
            // Silk Touch is not checked, so a Silk Touch pickaxe still gets diamonds here, where
            // Minecraft drops the ore block.
            int fortune = tool.getEnchantmentLevel(class_1893.field_9130);
            int multiplier = fortune > 0 ? Math.max(0, level.method_8409().method_43048(fortune + 2) - 1) + 1 : 1;
            List<class_1799> drops = new ArrayList<>();
            drops.add(new class_1799(class_1802.DIAMOND, multiplier));
            return drops;
        }
    });
    public static final class_2248 field_10327 = register("beacon", new class_2248(class_4970.class_2251.of().lightLevel(15)));
    /**
     * Farmland drops its own item here, where Minecraft's farmland drops dirt.
     */
    public static final class_2248 field_10362 = register("farmland", new class_2344(class_4970.class_2251.of()));
    public static final class_2248 field_10477 = register("snow", new class_2488(class_4970.class_2251.of().noCollission()));
    public static final class_2248 field_10293 = register("wheat",
            new class_2302(class_4970.class_2251.of().noCollission(), 7, () -> class_1802.field_8861, 1, () -> class_1802.WHEAT_SEEDS));
    public static final class_2248 field_10609 = register("carrots",
            new class_2302(class_4970.class_2251.of().noCollission(), 7, () -> class_1802.field_8179, 2, () -> class_1802.field_8179));
    public static final class_2248 field_10247 = register("potatoes",
            new class_2302(class_4970.class_2251.of().noCollission(), 7, () -> class_1802.field_8567, 2, () -> class_1802.field_8567));
    public static final class_2248 field_10341 = register("beetroots",
            new class_2302(class_4970.class_2251.of().noCollission(), 3, () -> class_1802.field_8186, 1, () -> class_1802.BEETROOT_SEEDS));
    /** A crop that is none of the four vanilla field crops the mod knows. */
    public static final class_2248 TORCHFLOWER_CROP = register("torchflower_crop",
            new class_2302(class_4970.class_2251.of().noCollission(), 7, () -> class_1802.TORCHFLOWER_SEEDS, 1, () -> class_1802.TORCHFLOWER_SEEDS));
    public static final class_2248 field_16999 = register("sweet_berry_bush", new class_3830(class_4970.class_2251.of().noCollission()));

    private class_2246() {
    }

    private static class_2248 register(String id, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, new class_2960("minecraft", id), block);
    }
}
