// Stand-in for Minecraft 1.20.1's BlockEntityType (intermediary class_2591) with its Builder.
package net.minecraft;

import java.util.Set;

public class class_2591<T extends class_2586> {
    private final class_5559<? extends T> factory;
    private final Set<class_2248> validBlocks;

    private class_2591(class_5559<? extends T> factory, Set<class_2248> validBlocks) {
        this.factory = factory;
        this.validBlocks = validBlocks;
    }

    public T create(class_2338 pos, class_2680 state) {
        return factory.create(pos, state);
    }

    public boolean isValid(class_2680 state) {
        return validBlocks.contains(state.method_26204());
    }

    public static final class class_2592<T extends class_2586> {
        private final class_5559<? extends T> factory;
        private final Set<class_2248> validBlocks;

        private class_2592(class_5559<? extends T> factory, Set<class_2248> validBlocks) {
            this.factory = factory;
            this.validBlocks = validBlocks;
        }

        public static <T extends class_2586> class_2592<T> method_20528(class_5559<? extends T> factory, class_2248... blocks) {
            return new class_2592<>(factory, Set.of(blocks));
        }

        /** The data fixer type is not used by the stand-in; the mod passes null as mods do. */
        public class_2591<T> method_11034(Object dataFixerType) {
            return new class_2591<>(factory, validBlocks);
        }
    }

    @FunctionalInterface
    public interface class_5559<T extends class_2586> {
        T create(class_2338 pos, class_2680 state);
    }
}
