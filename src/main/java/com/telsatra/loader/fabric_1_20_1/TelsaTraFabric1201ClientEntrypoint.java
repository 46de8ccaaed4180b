/*
 * Sets up the client side for the custom beacons. Every registered beacon block gets the same
 * render layer, all five block entity types share CustomBeaconBeamRenderer, and a receiver applies
 * WEATHER_ZONE_SYNC packets. A packet carries one byte holding a WeatherPrimaryMode ordinal, or -1
 * for none. The handler stores the mode in WeatherBeaconClientState and then sets the client
 * world's weather values to match.
 */
package com.telsatra.loader.fabric_1_20_1;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1921;
import net.minecraft.class_2248;
import net.minecraft.class_5616;

public final class TelsaTraFabric1201ClientEntrypoint implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // allBeaconBlocks is empty until TelsaTraFabric1201Registry.initialize() has run, so this
        // loop depends on that having happened first.
        for (class_2248 block : TelsaTraFabric1201Registry.allBeaconBlocks()) {
            BlockRenderLayerMap.INSTANCE.putBlock(block, class_1921.method_23583());
        }
        // The five block entity types share CustomBeaconBeamRenderer. These fields stay null until
        // TelsaTraFabric1201Registry.initialize() has run, and stay null for any id it did not
        // register.
        class_5616.method_32144(TelsaTraFabric1201Registry.SUPPORT_BEACON_BLOCK_ENTITY_TYPE, CustomBeaconBeamRenderer::new);
        class_5616.method_32144(TelsaTraFabric1201Registry.OFFENSIVE_BEACON_BLOCK_ENTITY_TYPE, CustomBeaconBeamRenderer::new);
        class_5616.method_32144(TelsaTraFabric1201Registry.GRAVITATIONAL_BEACON_BLOCK_ENTITY_TYPE, CustomBeaconBeamRenderer::new);
        class_5616.method_32144(TelsaTraFabric1201Registry.WEATHER_BEACON_BLOCK_ENTITY_TYPE, CustomBeaconBeamRenderer::new);
        class_5616.method_32144(TelsaTraFabric1201Registry.HARVEST_BEACON_BLOCK_ENTITY_TYPE, CustomBeaconBeamRenderer::new);
        ClientPlayNetworking.registerGlobalReceiver(TelsaTraNetworking.WEATHER_ZONE_SYNC, (client, handler, buf, responseSender) -> {
            // readByte is signed, so the -1 written for null arrives as -1. Ordinals must match
            // values() on both sides.
            int ordinal = buf.readByte();
            WeatherPrimaryMode mode = ordinal < 0 ? null : WeatherPrimaryMode.values()[ordinal];
            // The packet is decoded on the receiving thread, and the changes are queued through
            // client.execute.
            client.execute(() -> {
                WeatherBeaconClientState.setMode(mode);
                // With no field_1687 the mode is still stored, but nothing else changes.
                if (client.field_1687 != null) {
                    // null, CLEAR and DROUGHT pass false, 0.0f and 0.0f to the three calls. SNOW
                    // and RAIN pass true, 1.0f and 0.0f, and THUNDER passes true, 1.0f and 1.0f.
                    if (mode == null || mode == WeatherPrimaryMode.CLEAR || mode == WeatherPrimaryMode.DROUGHT) {
                        client.field_1687.method_28104().method_157(false);
                        client.field_1687.method_8519(0.0f);
                        client.field_1687.method_8496(0.0f);
                    } else {
                        client.field_1687.method_28104().method_157(true);
                        client.field_1687.method_8519(1.0f);
                        client.field_1687.method_8496(mode == WeatherPrimaryMode.THUNDER ? 1.0f : 0.0f);
                    }
                }
            });
        });
    }
}
