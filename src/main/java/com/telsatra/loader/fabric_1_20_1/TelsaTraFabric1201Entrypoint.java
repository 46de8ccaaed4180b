/*
 * Runs common initialization. It registers the Fabric-side content and runtimes first, then builds
 * CommonBootstrap from five newly created logic services and initializes it.
 */
package com.telsatra.loader.fabric_1_20_1;

import com.telsatra.CommonBootstrap;
import com.telsatra.beacon.BeaconLogicService;
import com.telsatra.effect.EffectLogicService;
import com.telsatra.item.BeaconStarLogicService;
import com.telsatra.item.MobHeadDropService;
import com.telsatra.wither.WitherLogicService;

import net.fabricmc.api.ModInitializer;

public final class TelsaTraFabric1201Entrypoint implements ModInitializer {
    @Override
    public void onInitialize() {
        TelsaTraFabric1201Registry.initialize();
        CommonBootstrap bootstrap = new CommonBootstrap(
                new BeaconLogicService(),
                new WitherLogicService(),
                new EffectLogicService(),
                new BeaconStarLogicService(),
                new MobHeadDropService()
        );
        bootstrap.initialize();
    }
}
