/*
 * Holds the five logic services it is given and starts them as one group. The constructor only
 * stores the references, and initialize calls each service's initialize once, in this order:
 * beacon, wither, effect, beacon star, then mob head drop.
 */
package com.telsatra;

import com.telsatra.beacon.BeaconLogicService;
import com.telsatra.effect.EffectLogicService;
import com.telsatra.item.BeaconStarLogicService;
import com.telsatra.item.MobHeadDropService;
import com.telsatra.wither.WitherLogicService;

public final class CommonBootstrap {
    private final BeaconLogicService beaconLogicService;
    private final WitherLogicService witherLogicService;
    private final EffectLogicService effectLogicService;
    private final BeaconStarLogicService beaconStarLogicService;
    private final MobHeadDropService mobHeadDropService;

    public CommonBootstrap(
            BeaconLogicService beaconLogicService,
            WitherLogicService witherLogicService,
            EffectLogicService effectLogicService,
            BeaconStarLogicService beaconStarLogicService,
            MobHeadDropService mobHeadDropService
    ) {
        this.beaconLogicService = beaconLogicService;
        this.witherLogicService = witherLogicService;
        this.effectLogicService = effectLogicService;
        this.beaconStarLogicService = beaconStarLogicService;
        this.mobHeadDropService = mobHeadDropService;
    }

    /**
     * The calls run in sequence, so a service that throws stops every later one from starting.
     * Nothing guards against repeat calls, so a second call re-runs all five.
     */
    public void initialize() {
        beaconLogicService.initialize();
        witherLogicService.initialize();
        effectLogicService.initialize();
        beaconStarLogicService.initialize();
        mobHeadDropService.initialize();
    }
}
