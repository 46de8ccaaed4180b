// Stand-in for Minecraft 1.20.1's ServerPlayer (intermediary class_3222).
package net.minecraft;

import java.util.OptionalInt;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer server;
    public final class_3244 field_13987 = new class_3244(this);
    private int containerCounter;

    public class_3222(MinecraftServer server, class_3218 level) {
        super(level);
        this.server = server;
    }

    public class_3218 method_51469() {
        return (class_3218) level;
    }

    public OptionalInt method_17355(class_3908 provider) {
        containerCounter = containerCounter % 100 + 1;
        class_1703 menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) {
            return OptionalInt.empty();
        }
        field_7512 = menu;
        return OptionalInt.of(containerCounter);
    }

    public void closeContainer() {
        field_7512 = inventoryMenu;
    }

    /** As the game's player tick does, closes the open menu once it is no longer valid for the player. */
    @Override
    public void tick() {
        super.tick();
        if (!field_7512.method_7597(this)) {
            closeContainer();
        }
    }
}
