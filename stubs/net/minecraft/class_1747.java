// Stand-in for Minecraft 1.20.1's BlockItem (intermediary class_1747).
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 settings) {
        super(settings);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    public class_2248 getBlock() {
        return block;
    }

    /**
     * What vanilla's place does once the target is chosen: sets the block (its block entity comes from
     * the block), then lets the block react to being placed by this player with this stack.
     */
    public class_1269 place(class_1937 level, class_2338 pos, class_1657 player, class_1799 stack) {
        class_2680 state = block.method_9564();
        if (!level.method_8320(pos).method_26215() || !state.method_26184(level, pos)) {
            return class_1269.field_5814;
        }
        level.method_8652(pos, state, 3);
        block.method_9567(level, pos, state, player, stack);
        stack.method_7939(stack.method_7947() - 1);
        return class_1269.field_5812;
    }
}
