/*
 * Front for beacon rules. Block and payment checks pass straight to one BeaconActivationRules
 * instance, one shared SupportBeaconMechanics is handed out, and initialize does nothing.
 */
package com.telsatra.beacon;

import java.util.Arrays;
import java.util.List;

public final class BeaconLogicService {
    private final BeaconActivationRules activationRules = new BeaconActivationRules();
    private final SupportBeaconMechanics supportBeaconMechanics = new SupportBeaconMechanics();

    /**
     * Builds a new fixed-size list on each call, in enum declaration order, from WEATHER to
     * SUPPORT.
     */
    public List<BeaconVariant> getSupportedVariants() {
        return Arrays.asList(BeaconVariant.values());
    }

    public boolean isAllowedPyramidBlock(String blockId) {
        return activationRules.isAllowedPyramidBlock(blockId);
    }

    public boolean isAllowedPaymentItem(String itemId) {
        return activationRules.isAllowedPaymentItem(itemId);
    }

    public SupportBeaconMechanics supportBeaconMechanics() {
        return supportBeaconMechanics;
    }

    public void initialize() {
    }
}
