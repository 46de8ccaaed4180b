// Stand-in for Minecraft 1.20.1's BlockEntityType (intermediary class_2591) with its Builder. Block
// entities are created by their blocks (method_10123), so the stand-in type holds no factory.
package net.minecraft;

import com.mojang.datafixers.types.Type;

public class class_2591<T extends class_2586> {
    private class_2591() {
    }

    public static final class class_2592<T extends class_2586> {
        private class_2592() {
        }

        /** The factory and valid blocks are not used by the stand-in. */
        public static <T extends class_2586> class_2592<T> method_20528(class_5559<? extends T> factory, class_2248... blocks) {
            return new class_2592<>();
        }

        /** The data fixer type is not used by the stand-in; the mod passes null as mods do. */
        public class_2591<T> method_11034(Type<?> dataFixerType) {
            return new class_2591<>();
        }
    }

    @FunctionalInterface
    public interface class_5559<T extends class_2586> {
        T create(class_2338 pos, class_2680 state);
    }
}
