/*
 * Maps each of the five beacon variants to a fixed red, green and blue beam tint, with each
 * component between 0 and 1.
 */
package com.telsatra.beacon;

import java.util.Map;

/** RGB tint for the beacon beam, aligned with {@link BeaconVariant#hueName}. */
public final class BeaconBeamPalette {
    private static final Map<BeaconVariant, float[]> RGB = Map.of(
            BeaconVariant.SUPPORT, new float[] {1.0f, 0.92f, 0.25f},
            BeaconVariant.OFFENSIVE, new float[] {1.0f, 0.25f, 0.25f},
            BeaconVariant.GRAVITATIONAL, new float[] {0.73f, 0.36f, 1.0f},
            BeaconVariant.HARVEST, new float[] {0.30f, 0.85f, 0.40f},
            BeaconVariant.WEATHER, new float[] {1.0f, 0.64f, 0.25f}
    );

    private BeaconBeamPalette() {
    }

    /**
     * Returns the array held inside the map, not a copy. Every enum constant has an entry, so a
     * non-null variant never yields null.
     */
    public static float[] rgb(BeaconVariant variant) {
        return RGB.get(variant);
    }
}
