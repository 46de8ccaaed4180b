/*
 * Clears the zone stored by a custom beacon when a player breaks it. register hooks the
 * after-break event, skips calls where the world reports method_8608() as true, and passes on the
 * broken state's block. onBeaconRemoved then uses instanceof to pick the matching block entity's
 * static clearZone.
 */
package com.telsatra.loader.fabric_1_20_1;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;

final class BeaconZoneCleanup {
    private BeaconZoneCleanup() {
    }

    static void register() {
        PlayerBlockBreakEvents.AFTER.register((level, player, pos, state, blockEntity) -> {
            if (level.method_8608()) {
                return;
            }
            onBeaconRemoved(level, pos, state.method_26204());
        });
    }

    /**
     * A block that matches no branch is ignored, so every broken block can be passed in. Each
     * beacon type reaches exactly one clearZone.
     */
    static void onBeaconRemoved(class_1937 level, class_2338 pos, class_2248 block) {
        if (block instanceof GravitationalBeaconBlock) {
            GravitationalBeaconBlockEntity.clearZone(level, pos);
        } else if (block instanceof WeatherBeaconBlock) {
            WeatherBeaconBlockEntity.clearZone(level, pos);
        } else if (block instanceof HarvestBeaconBlock) {
            HarvestBeaconBlockEntity.clearZone(level, pos);
        } else if (block instanceof OffensiveBeaconBlock) {
            OffensiveBeaconBlockEntity.clearZone(level, pos);
        } else if (block instanceof SupportBeaconBlock) {
            SupportBeaconBlockEntity.clearZone(level, pos);
        }
    }
}
