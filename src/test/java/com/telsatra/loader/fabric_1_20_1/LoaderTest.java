/*
 * Checks what the mod's entrypoints leave behind once FabricLoaderStandIn.launch has run. That
 * covers the registry entries for each beacon id, the creative tab's contents and order, network
 * receivers, event listener counts, client render layers and block entity renderers. It also
 * checks that each listed mixin target transforms and loads with no recorded problems. The static
 * initializer launches before any test, so all three tests read the same registered state.
 */
package com.telsatra.loader.fabric_1_20_1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telsatra.registry.CommonContentIds;

import java.util.List;

import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.standin.FabricLoaderStandIn;
import net.fabricmc.loader.standin.StandInMixinService;
import net.minecraft.class_1747;
import net.minecraft.class_1761;
import net.minecraft.class_1921;
import net.minecraft.class_1959;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_5616;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.MixinEnvironment;

class LoaderTest {
    static {
        // Runs when the class is initialised, before JUnit calls any test method.
        FabricLoaderStandIn.launch();
    }

    @Test
    void mainEntrypointRegistersContentRuntimesAndReceivers() {
        for (String id : CommonContentIds.BEACON_BLOCK_IDS) {
            // For each id, the block, an item whose getBlock returns that same block, and a
            // field_41181 entry must all exist under telsatra:id.
            class_2248 block = class_7923.field_41175.get(new class_2960("telsatra", id));
            assertNotNull(block, id);
            assertEquals(block, ((class_1747) class_7923.field_41178.get(new class_2960("telsatra", id))).getBlock());
            assertNotNull(class_7923.field_41181.get(new class_2960("telsatra", id)), id);
        }
        List<String> tab = class_1761.displayItems(class_7706.field_40197).stream()
                .map(stack -> class_7923.field_41178.method_10221(stack.method_7909()).toString()).toList();
        // The tab must list exactly the ids in BEACON_BLOCK_IDS order with the telsatra prefix, so
        // a missing item, an extra item or a different order each fail.
        assertEquals(CommonContentIds.BEACON_BLOCK_IDS.stream().map(id -> "telsatra:" + id).toList(), tab);
        assertTrue(ServerPlayNetworking.hasReceiver(TelsaTraNetworking.CYCLE_OFFENSIVE_MODE));
        assertTrue(ServerPlayNetworking.hasReceiver(TelsaTraNetworking.CYCLE_GRAV_TARGET));
        // Exact listener counts, so adding or removing any handler on these events changes the
        // expected numbers.
        assertEquals(5, ServerTickEvents.END_SERVER_TICK.listeners().size());
        // Support fortune drops, harvest bonus drops and the zone cleanup.
        assertEquals(3, PlayerBlockBreakEvents.AFTER.listeners().size());
        assertEquals(3, ServerPlayerEvents.AFTER_RESPAWN.listeners().size());
    }

    @Test
    void clientEntrypointRegistersLayersRenderersAndWeatherReceiver() {
        for (class_2248 block : TelsaTraFabric1201Registry.allBeaconBlocks()) {
            // Each beacon block must be mapped to the class_1921.method_23583 layer.
            assertEquals(class_1921.method_23583(), BlockRenderLayerMap.INSTANCE.get(block));
        }
        for (class_2591<?> type : List.of(TelsaTraFabric1201Registry.SUPPORT_BEACON_BLOCK_ENTITY_TYPE,
                TelsaTraFabric1201Registry.OFFENSIVE_BEACON_BLOCK_ENTITY_TYPE, TelsaTraFabric1201Registry.GRAVITATIONAL_BEACON_BLOCK_ENTITY_TYPE,
                TelsaTraFabric1201Registry.WEATHER_BEACON_BLOCK_ENTITY_TYPE, TelsaTraFabric1201Registry.HARVEST_BEACON_BLOCK_ENTITY_TYPE)) {
            // class_5616 must hold an entry for each of the five block entity types.
            assertNotNull(class_5616.get(type));
        }
        assertTrue(ClientPlayNetworking.hasReceiver(TelsaTraNetworking.WEATHER_ZONE_SYNC));
    }

    @Test
    void everyMixinAppliesWithoutWarnings() throws Exception {
        MixinEnvironment environment = MixinEnvironment.getCurrentEnvironment();
        for (String target : List.of("net.minecraft.class_1937", "net.minecraft.class_1959", "net.minecraft.server.MinecraftServer",
                "net.minecraft.class_466", "net.minecraft.class_466$class_469", "net.minecraft.class_4075")) {
            // couldTransformClass must accept each target name before the class is loaded.
            assertTrue(FabricLoaderStandIn.transformer().couldTransformClass(environment, target), target);
            // Class.forName with initialize set to true loads and initializes each target through
            // the system class loader.
            Class.forName(target, true, ClassLoader.getSystemClassLoader());
        }
        FabricLoaderStandIn.transformer().audit(environment);
        // Comparing with an empty list puts every recorded problem in the failure message.
        assertEquals(List.of(), StandInMixinService.PROBLEMS);

        // With the client weather mode set to SNOW, a class_1959 built from 0.8F and true must
        // read 0.0F and class_1963.field_9383 at the origin.
        WeatherBeaconClientState.setMode(WeatherPrimaryMode.SNOW);
        try {
            class_1959 plains = new class_1959(0.8F, true);
            assertEquals(0.0F, plains.method_21740(new class_2338(0, 64, 0)));
            assertEquals(class_1959.class_1963.field_9383, plains.method_48162(new class_2338(0, 64, 0)));
        } finally {
            // The mode is static and outlives this test, so finally resets it to null even when an
            // assertion fails.
            WeatherBeaconClientState.setMode(null);
        }
    }
}
