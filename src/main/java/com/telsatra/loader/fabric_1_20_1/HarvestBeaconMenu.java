package com.telsatra.loader.fabric_1_20_1;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1704;
import net.minecraft.class_3913;
import net.minecraft.class_3914;

/**
 * Screen handler for the Harvest Beacon menu. Inherits all slot/effect logic
 * from the beacon menu; only {@link #method_7597} is specialized to the
 * registered Harvest Beacon block.
 */
final class HarvestBeaconMenu extends class_1704 {
    private final class_3914 access;

    HarvestBeaconMenu(int containerId, class_1661 inventory, class_3913 data, class_3914 access) {
        super(containerId, inventory, data, access);
        // Kept so the validity check can test against the Harvest Beacon block rather than the
        // vanilla beacon.
        this.access = access;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // Stays valid only while the registered Harvest Beacon block remains at the menu position
        // and the player stays in range.
        return method_17695(access, player, TelsaTraFabric1201Registry.getHarvestBeaconBlock());
    }
}
