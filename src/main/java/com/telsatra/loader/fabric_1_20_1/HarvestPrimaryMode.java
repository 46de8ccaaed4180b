package com.telsatra.loader.fabric_1_20_1;

import net.minecraft.class_1291;
import net.minecraft.class_1294;

/**
 * Maps the vanilla effect selected as the beacon's primary to a Harvest Beacon
 * mode, together with the minimum pyramid level that mode needs.
 */
enum HarvestPrimaryMode {
    /**
     * Each vanilla effect may appear in only one constant, because from returns the first match.
     */
    GROWTH_BOOST(class_1294.field_5904, 1),
    SOIL_MOISTURE(class_1294.field_5917, 1),
    BONEMEAL_PULSE(class_1294.field_5907, 2),
    WEED_SHIELD(class_1294.field_5913, 2),
    RICH_HARVEST(class_1294.field_5910, 3);

    private final class_1291 vanillaEffect;
    private final int minPyramidLevel;

    HarvestPrimaryMode(class_1291 vanillaEffect, int minPyramidLevel) {
        this.vanillaEffect = vanillaEffect;
        this.minPyramidLevel = minPyramidLevel;
    }

    int minPyramidLevel() {
        return minPyramidLevel;
    }

    /**
     * Returns null for a null or unmapped effect; callers treat null as having no mode.
     */
    static HarvestPrimaryMode from(class_1291 effect) {
        if (effect == null) {
            return null;
        }
        for (HarvestPrimaryMode mode : values()) {
            if (mode.vanillaEffect == effect) {
                return mode;
            }
        }
        return null;
    }
}
