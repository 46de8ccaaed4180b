/*
 * Registers the beacon content and holds it for the rest of the loader. initialize must run once,
 * before anything reads this class. It registers a block and a block item for each id in
 * CommonContentIds.BEACON_BLOCK_IDS, and a block entity type for each of the five known ids that
 * appear. It then adds the creative-tab listener, the server receivers, the five runtimes and the
 * break cleanup. BEACON_BLOCKS is the shared state read by the getters, allBeaconBlocks and the
 * tab listener. The static entity-type fields are written only in registerBeaconBlocksAndItems.
 */
package com.telsatra.loader.fabric_1_20_1;

import com.telsatra.registry.CommonContentIds;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_4970;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

final class TelsaTraFabric1201Registry {
    /**
     * LinkedHashMap keeps insertion order, so allBeaconBlocks yields the blocks in
     * BEACON_BLOCK_IDS order.
     */
    private static final Map<String, class_2248> BEACON_BLOCKS = new LinkedHashMap<>();
    /**
     * This and the four fields below stay null until registerBeaconBlocksAndItems runs. Each also
     * stays null afterwards if its id is missing from BEACON_BLOCK_IDS.
     */
    static class_2591<SupportBeaconBlockEntity> SUPPORT_BEACON_BLOCK_ENTITY_TYPE;
    static class_2591<OffensiveBeaconBlockEntity> OFFENSIVE_BEACON_BLOCK_ENTITY_TYPE;
    static class_2591<GravitationalBeaconBlockEntity> GRAVITATIONAL_BEACON_BLOCK_ENTITY_TYPE;
    static class_2591<WeatherBeaconBlockEntity> WEATHER_BEACON_BLOCK_ENTITY_TYPE;
    static class_2591<HarvestBeaconBlockEntity> HARVEST_BEACON_BLOCK_ENTITY_TYPE;

    private TelsaTraFabric1201Registry() {
    }

    /**
     * The block step comes first and fills BEACON_BLOCKS and the entity-type fields that the
     * getters and the client entrypoint read.
     */
    static void initialize() {
        registerBeaconBlocksAndItems();
        addToCreativeTab();
        TelsaTraNetworking.registerServer();
        SupportBeaconRuntime.register();
        OffensiveBeaconRuntime.register();
        GravitationalBeaconRuntime.register();
        WeatherBeaconRuntime.register();
        HarvestBeaconRuntime.register();
        BeaconZoneCleanup.register();
    }

    /**
     * Each id is registered as a block and as a block item under the telsatra namespace. It is
     * also stored in BEACON_BLOCKS so the steps below can find it.
     */
    private static void registerBeaconBlocksAndItems() {
        for (String blockId : CommonContentIds.BEACON_BLOCK_IDS) {
            // The block and its item share one id, e.g. telsatra:weather_beacon.
            class_2960 id = new class_2960("telsatra", blockId);
            // The value returned here is what the block item wraps and what BEACON_BLOCKS stores.
            class_2248 block = class_2378.method_10230(class_7923.field_41175, id, createVariantBlock(blockId));
            class_2378.method_10230(class_7923.field_41178, id, new class_1747(block, new class_1792.class_1793()));
            BEACON_BLOCKS.put(blockId, block);
        }
        // Each entity type is registered only when its block exists, and it reuses the block's id.
        // The builder is tied to that single block.
        class_2248 supportBeacon = BEACON_BLOCKS.get("support_beacon");
        if (supportBeacon != null) {
            SUPPORT_BEACON_BLOCK_ENTITY_TYPE = class_2378.method_10230(
                    class_7923.field_41181,
                    new class_2960("telsatra", "support_beacon"),
                    class_2591.class_2592.method_20528(SupportBeaconBlockEntity::new, supportBeacon).method_11034(null)
            );
        }
        class_2248 offensiveBeacon = BEACON_BLOCKS.get("offensive_beacon");
        if (offensiveBeacon != null) {
            OFFENSIVE_BEACON_BLOCK_ENTITY_TYPE = class_2378.method_10230(
                    class_7923.field_41181,
                    new class_2960("telsatra", "offensive_beacon"),
                    class_2591.class_2592.method_20528(OffensiveBeaconBlockEntity::new, offensiveBeacon).method_11034(null)
            );
        }
        class_2248 gravitationalBeacon = BEACON_BLOCKS.get("gravitational_beacon");
        if (gravitationalBeacon != null) {
            GRAVITATIONAL_BEACON_BLOCK_ENTITY_TYPE = class_2378.method_10230(
                    class_7923.field_41181,
                    new class_2960("telsatra", "gravitational_beacon"),
                    class_2591.class_2592.method_20528(GravitationalBeaconBlockEntity::new, gravitationalBeacon).method_11034(null)
            );
        }
        class_2248 weatherBeacon = BEACON_BLOCKS.get("weather_beacon");
        if (weatherBeacon != null) {
            WEATHER_BEACON_BLOCK_ENTITY_TYPE = class_2378.method_10230(
                    class_7923.field_41181,
                    new class_2960("telsatra", "weather_beacon"),
                    class_2591.class_2592.method_20528(WeatherBeaconBlockEntity::new, weatherBeacon).method_11034(null)
            );
        }
        class_2248 harvestBeacon = BEACON_BLOCKS.get("harvest_beacon");
        if (harvestBeacon != null) {
            HARVEST_BEACON_BLOCK_ENTITY_TYPE = class_2378.method_10230(
                    class_7923.field_41181,
                    new class_2960("telsatra", "harvest_beacon"),
                    class_2591.class_2592.method_20528(HarvestBeaconBlockEntity::new, harvestBeacon).method_11034(null)
            );
        }
    }

    private static void addToCreativeTab() {
        // The listener reads BEACON_BLOCKS when the event fires, not when it is registered. It
        // skips ids that have no block.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197).register(entries -> {
            for (String blockId : CommonContentIds.BEACON_BLOCK_IDS) {
                class_2248 block = BEACON_BLOCKS.get(blockId);
                if (block != null) {
                    entries.method_45421(block);
                }
            }
        });
    }

    /**
     * Falls back to class_2246.field_10327 when the id was not registered; every beacon variant
     * copies that block's settings. The four getters below behave the same way.
     */
    static class_2248 getSupportBeaconBlock() {
        return BEACON_BLOCKS.getOrDefault("support_beacon", class_2246.field_10327);
    }

    static class_2248 getOffensiveBeaconBlock() {
        return BEACON_BLOCKS.getOrDefault("offensive_beacon", class_2246.field_10327);
    }

    static class_2248 getGravitationalBeaconBlock() {
        return BEACON_BLOCKS.getOrDefault("gravitational_beacon", class_2246.field_10327);
    }

    static class_2248 getWeatherBeaconBlock() {
        return BEACON_BLOCKS.getOrDefault("weather_beacon", class_2246.field_10327);
    }

    static class_2248 getHarvestBeaconBlock() {
        return BEACON_BLOCKS.getOrDefault("harvest_beacon", class_2246.field_10327);
    }

    /**
     * Returns a view of the map's values rather than a copy, so it is empty before initialize.
     */
    static Iterable<class_2248> allBeaconBlocks() {
        return BEACON_BLOCKS.values();
    }

    /**
     * Every variant copies the settings of class_2246.field_10327. An id with no dedicated class
     * still gets a plain class_2248, and such an id has no block entity type.
     */
    private static class_2248 createVariantBlock(String blockId) {
        return switch (blockId) {
            case "support_beacon" -> new SupportBeaconBlock(class_4970.class_2251.method_9630(class_2246.field_10327));
            case "offensive_beacon" -> new OffensiveBeaconBlock(class_4970.class_2251.method_9630(class_2246.field_10327));
            case "gravitational_beacon" -> new GravitationalBeaconBlock(class_4970.class_2251.method_9630(class_2246.field_10327));
            case "weather_beacon" -> new WeatherBeaconBlock(class_4970.class_2251.method_9630(class_2246.field_10327));
            case "harvest_beacon" -> new HarvestBeaconBlock(class_4970.class_2251.method_9630(class_2246.field_10327));
            default -> new class_2248(class_4970.class_2251.method_9630(class_2246.field_10327));
        };
    }
}
