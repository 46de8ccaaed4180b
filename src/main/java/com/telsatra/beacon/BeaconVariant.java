/*
 * Lists the five beacon kinds, each with its block id, a colour name and a hue angle in degrees.
 */
package com.telsatra.beacon;

public enum BeaconVariant {
    WEATHER("weather_beacon", "orange", 30),
    HARVEST("harvest_beacon", "green", 120),
    GRAVITATIONAL("gravitational_beacon", "purple", 280),
    /**
     * A hue of 0 is pure red. The declaration order here is the order that values() and
     * getSupportedVariants return.
     */
    OFFENSIVE("offensive_beacon", "red", 0),
    SUPPORT("support_beacon", "yellow", 55);

    private final String blockId;
    private final String hueName;
    private final int hueDegrees;

    BeaconVariant(String blockId, String hueName, int hueDegrees) {
        this.blockId = blockId;
        this.hueName = hueName;
        this.hueDegrees = hueDegrees;
    }

    public String blockId() {
        return blockId;
    }

    public String hueName() {
        return hueName;
    }

    public int hueDegrees() {
        return hueDegrees;
    }
}
