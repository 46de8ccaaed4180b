// Stand-in for Minecraft 1.20.1's BlockTags (intermediary class_3481), with the vanilla contents of the
// tags the mod reads, limited to the blocks the stand-in has.
package net.minecraft;

public final class class_3481 {
    public static final class_6862<class_2248> field_22275 = class_6862.of("beacon_base_blocks",
            class_2246.IRON_BLOCK, class_2246.GOLD_BLOCK, class_2246.EMERALD_BLOCK, class_2246.DIAMOND_BLOCK, class_2246.NETHERITE_BLOCK);
    public static final class_6862<class_2248> field_33713 = class_6862.of("mineable/axe", class_2246.OAK_LOG);
    public static final class_6862<class_2248> field_33715 = class_6862.of("mineable/pickaxe",
            class_2246.STONE, class_2246.DIAMOND_ORE, class_2246.IRON_BLOCK, class_2246.GOLD_BLOCK, class_2246.EMERALD_BLOCK,
            class_2246.DIAMOND_BLOCK, class_2246.NETHERITE_BLOCK, class_2246.COPPER_BLOCK, class_2246.field_10327);
    public static final class_6862<class_2248> field_33716 = class_6862.of("mineable/shovel",
            class_2246.DIRT, class_2246.field_10362, class_2246.field_10477);

    private class_3481() {
    }
}
