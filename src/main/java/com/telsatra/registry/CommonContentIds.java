/*
 * Holds the fixed, unmodifiable list of block id strings for the five beacon variants.
 */
package com.telsatra.registry;

import java.util.List;

public final class CommonContentIds {
    public static final List<String> BEACON_BLOCK_IDS = List.of(
            "weather_beacon",
            "harvest_beacon",
            "gravitational_beacon",
            "offensive_beacon",
            "support_beacon");

    private CommonContentIds() {
    }
}
