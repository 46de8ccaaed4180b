// Stand-in for Minecraft 1.20.1's BeaconMenu (intermediary class_1704): a payment slot and the beacon's
// three data slots (levels, primary, secondary).
package net.minecraft;

import java.util.Optional;
import java.util.Set;

public class class_1704 extends class_1703 {
    /** Vanilla's beacon_payment_items tag, limited to the items the stand-in has. */
    private static final Set<class_1792> PAYMENT = Set.of(class_1802.IRON_INGOT, class_1802.DIAMOND);
    private final class_3913 data;
    private final class_3914 access;
    private class_1799 payment = class_1799.field_8037;

    public class_1704(int containerId, class_1263 inventory, class_3913 data, class_3914 access) {
        if (data.method_17389() < 3) {
            throw new IllegalArgumentException("Container data count 3 is smaller than expected");
        }
        this.data = data;
        this.access = access;
    }

    public void setPayment(class_1799 stack) {
        this.payment = stack;
    }

    public int getLevels() {
        return data.method_17390(0);
    }

    public class_1291 getPrimaryEffect() {
        return class_1291.method_5569(data.method_17390(1));
    }

    public class_1291 getSecondaryEffect() {
        return class_1291.method_5569(data.method_17390(2));
    }

    /** What the screen's confirm button asks for: spends one payment item and stores the two choices. */
    public void updateEffects(Optional<class_1291> primary, Optional<class_1291> secondary) {
        if (!payment.method_7960() && PAYMENT.contains(payment.method_7909())) {
            data.method_17391(1, class_1291.method_5554(primary.orElse(null)));
            data.method_17391(2, class_1291.method_5554(secondary.orElse(null)));
            payment.method_7939(payment.method_7947() - 1);
        }
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return method_17695(access, player, class_2246.field_10327);
    }
}
