package com.telsatra.beacon;

import com.telsatra.util.PyramidMaterial;

import java.util.Set;

/**
 * Which blocks may stand in a pyramid and which items may pay for a beacon; both follow the six
 * pyramid materials.
 */
public final class BeaconActivationRules {
    private static final Set<String> PAYMENT_ITEMS = Set.of(
            "minecraft:copper_ingot",
            "minecraft:iron_ingot",
            "minecraft:gold_ingot",
            "minecraft:diamond",
            "minecraft:emerald",
            "minecraft:netherite_ingot"
    );

    /**
     * True exactly for the ids PyramidMaterial.fromBlockId resolves, aliases included; null is
     * false.
     */
    public boolean isAllowedPyramidBlock(String blockId) {
        try {
            PyramidMaterial.fromBlockId(blockId);
            return true;
        } catch (IllegalArgumentException unknown) {
            return false;
        }
    }

    public boolean isAllowedPaymentItem(String itemId) {
        return itemId != null && PAYMENT_ITEMS.contains(itemId);
    }
}
