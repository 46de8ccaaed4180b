// Stand-in for Minecraft 1.20.1's Player (intermediary class_1657).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1657 extends class_1309 {
    private final class_1656 abilities = new class_1656();
    private final class_1702 foodData = new class_1702();
    private final class_1661 inventory = new class_1661(this);
    public final class_1703 inventoryMenu = new class_1723();
    public class_1703 field_7512 = inventoryMenu;
    /** Messages shown to the player, in order. */
    public final List<class_2561> messages = new ArrayList<>();

    public class_1657(class_1937 level) {
        super(class_1299.PLAYER, level);
    }

    public class_1661 getInventory() {
        return inventory;
    }

    public class_1702 method_7344() {
        return foodData;
    }

    public class_1656 method_31549() {
        return abilities;
    }

    public boolean method_7305(class_2680 state) {
        return !state.method_26204().settings.requiresTool || method_6047().method_7909().isCorrectToolForDrops(state);
    }

    public void method_7353(class_2561 message, boolean overlay) {
        messages.add(message);
    }

    /** Sends the abilities to the client; the stand-in client reads them from the player itself. */
    public void method_7355() {
    }
}
