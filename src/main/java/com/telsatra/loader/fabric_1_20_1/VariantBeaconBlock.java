/*
 * A block with a fixed beam colour set at construction, which SupportBeaconBlockEntity uses to
 * colour its beam when the beacon block itself is one of these.
 */
package com.telsatra.loader.fabric_1_20_1;

import net.minecraft.class_1767;
import net.minecraft.class_2248;
import net.minecraft.class_4275;
import net.minecraft.class_4970;

final class VariantBeaconBlock extends class_2248 implements class_4275 {
    private final class_1767 beamColor;

    VariantBeaconBlock(class_4970.class_2251 properties, class_1767 beamColor) {
        super(properties);
        this.beamColor = beamColor;
    }

    @Override
    public class_1767 method_10622() {
        return beamColor;
    }
}
