/*
 * Immutable pair for slow saturation: the shanks restored per pulse and the seconds between
 * pulses. SupportBeaconMechanics.slowSaturation builds one per material.
 */
package com.telsatra.beacon;

public final class SaturationProfile {
    private final double shanksRestored;
    private final int intervalSeconds;

    public SaturationProfile(double shanksRestored, int intervalSeconds) {
        this.shanksRestored = shanksRestored;
        this.intervalSeconds = intervalSeconds;
    }

    public double shanksRestored() {
        return shanksRestored;
    }

    public int intervalSeconds() {
        return intervalSeconds;
    }
}
