// Stand-in for Minecraft 1.20.1's BlockBehaviour (intermediary class_4970) with its Properties and
// BlockStateBase.
package net.minecraft;

import java.util.Map;

public abstract class class_4970 {
    protected final class_2251 settings;

    protected class_4970(class_2251 settings) {
        this.settings = settings;
    }

    public class_1269 method_9534(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        return class_1269.field_5811;
    }

    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    public static class class_2251 {
        /** Whether the block stops movement (and so the motion-blocking heightmap). */
        boolean blocksMotion = true;
        /** Block light the block gives off. */
        int lightEmission;
        /** Whether a player's break drops anything only with the right tool. */
        boolean requiresTool;

        public static class_2251 method_9630(class_4970 block) {
            class_2251 copy = new class_2251();
            copy.blocksMotion = block.settings.blocksMotion;
            copy.lightEmission = block.settings.lightEmission;
            // Unlike Minecraft's copy, requiresTool is not carried over.
            return copy;
        }

        public static class_2251 of() {
            return new class_2251();
        }

        public class_2251 noCollission() {
            blocksMotion = false;
            return this;
        }

        /**
         * Minecraft's lightLevel takes a function of the block state, not one value.
         */
        public class_2251 lightLevel(int light) {
            lightEmission = light;
            return this;
        }

        public class_2251 requiresCorrectToolForDrops() {
            requiresTool = true;
            return this;
        }
    }

    public abstract static class class_4971 extends class_2688<class_2248, class_2680> {
        protected final class_2248 block;

        protected class_4971(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
            super(values);
            this.block = block;
        }

        public class_2248 method_26204() {
            return block;
        }

        public boolean method_27852(class_2248 other) {
            return block == other;
        }

        public boolean method_26164(class_6862<class_2248> tag) {
            return tag.contains(block);
        }

        public boolean method_26215() {
            // Minecraft also counts cave air and void air as air.
            return block == class_2246.AIR;
        }

        public boolean method_26184(class_4538 level, class_2338 pos) {
            return block.canSurvive((class_2680) this, level, pos);
        }

        public boolean blocksMotion() {
            return block.settings.blocksMotion;
        }

        public int lightEmission() {
            return block.settings.lightEmission;
        }
    }
}
