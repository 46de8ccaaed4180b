// Stand-in for Minecraft 1.20.1's BeaconScreen (intermediary class_466): its beacon buttons laid out
// as vanilla's init does (primary power buttons of tiers 0 to 2, the tier-3 secondary buttons with the
// one that upgrades the chosen primary, and a confirm button), updated every client tick.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class class_466 extends class_465<class_1704> {
    static final class_1291[][] BEACON_EFFECTS = {
            {class_1294.field_5904, class_1294.field_5917},
            {class_1294.field_5907, class_1294.field_5913},
            {class_1294.field_5910},
            {class_1294.field_5924}};
    private final List<class_6392> field_33832 = new ArrayList<>();
    class_1291 primary;
    class_1291 secondary;

    public class_466(class_1704 menu, class_1661 inventory, class_2561 title) {
        super(menu, inventory, title);
        this.imageWidth = 230;
        this.imageHeight = 219;
        // Vanilla starts these as null and fills them from the menu in a data listener; here they
        // are read once.
        this.primary = menu.getPrimaryEffect();
        this.secondary = menu.getSecondaryEffect();
    }

    private <T extends class_339 & class_6392> void addBeaconButton(T button) {
        field_33832.add(button);
        method_37063(button);
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        field_33832.clear();
        // Vanilla also adds a cancel button beside this one, and starts the power buttons inactive
        // and the upgrade button hidden.
        addBeaconButton(new ConfirmButton(field_2776 + 164, field_2800 + 107));
        for (int tier = 0; tier <= 2; tier++) {
            int count = BEACON_EFFECTS[tier].length;
            int width = count * 22 + (count - 1) * 2;
            for (int i = 0; i < count; i++) {
                addBeaconButton(new class_469(field_2776 + 76 + i * 24 - width / 2, field_2800 + 22 + tier * 25, BEACON_EFFECTS[tier][i], true, tier));
            }
        }
        int count = BEACON_EFFECTS[3].length + 1;
        int width = count * 22 + (count - 1) * 2;
        for (int i = 0; i < count - 1; i++) {
            addBeaconButton(new class_469(field_2776 + 167 + i * 24 - width / 2, field_2800 + 47, BEACON_EFFECTS[3][i], false, 3));
        }
        addBeaconButton(new UpgradeButton(field_2776 + 167 + (count - 1) * 24 - width / 2, field_2800 + 47, BEACON_EFFECTS[0][0]));
    }

    protected void method_37078() {
        int levels = menu.getLevels();
        for (class_6392 button : field_33832) {
            button.updateStatus(levels);
        }
    }

    /** Vanilla's containerTick updates the buttons every client tick. */
    @Override
    public void method_25393() {
        method_37078();
    }

    public interface class_6392 {
        void updateStatus(int levels);
    }

    public class class_469 extends class_339 implements class_6392 {
        private class_1291 field_2813;
        private class_1058 field_18223;
        private final boolean field_17416;
        protected int field_33833;
        public boolean selected;

        public class_469(int x, int y, class_1291 effect, boolean primary, int tier) {
            super(x, y, 22, 22, class_2561.method_43470(""));
            this.field_17416 = primary;
            this.field_33833 = tier;
            setEffect(effect);
        }

        protected void setEffect(class_1291 effect) {
            this.field_2813 = effect;
            this.field_18223 = class_310.method_1551().method_18505().method_18663(effect);
            method_47400(class_7919.method_47407(class_2561.method_43471(effect.method_5567())));
        }

        @Override
        public void onPress() {
            if (!selected) {
                if (field_17416) {
                    primary = field_2813;
                } else {
                    secondary = field_2813;
                }
                method_37078();
            }
        }

        @Override
        public void updateStatus(int levels) {
            active = field_33833 < levels;
            selected = field_2813 == (field_17416 ? primary : secondary);
        }

        @Override
        protected void renderWidget(class_332 graphics) {
            method_18641(graphics);
        }

        protected void method_18641(class_332 graphics) {
            graphics.method_25298(method_46426() + 2, method_46427() + 2, 0, 18, 18, field_18223);
        }
    }

    /** The tier-3 button that offers the chosen primary effect at level II. */
    public class UpgradeButton extends class_469 {
        /**
         * This button's tooltip lacks the " II" that vanilla adds to the effect name.
         */
        UpgradeButton(int x, int y, class_1291 effect) {
            super(x, y, effect, false, 3);
        }

        @Override
        public void updateStatus(int levels) {
            if (primary != null) {
                visible = true;
                setEffect(primary);
                super.updateStatus(levels);
            } else {
                visible = false;
            }
        }
    }

    /** Sends the chosen effects to the beacon; here straight to the menu, which the server shares. */
    public class ConfirmButton extends class_339 implements class_6392 {
        ConfirmButton(int x, int y) {
            super(x, y, 22, 22, class_2561.method_43471("gui.done"));
        }

        @Override
        public void onPress() {
            // Vanilla also closes the container after sending.
            menu.updateEffects(Optional.ofNullable(primary), Optional.ofNullable(secondary));
        }

        @Override
        public void updateStatus(int levels) {
            // Vanilla checks for an item in the payment slot instead of the beacon's levels.
            active = menu.getLevels() > 0 && primary != null;
        }
    }
}
