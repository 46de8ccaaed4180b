package com.telsatra.loader.fabric_1_20_1;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.Optional;
import java.util.function.ToLongFunction;

import net.fabricmc.loader.standin.FabricLoaderStandIn;
import net.minecraft.class_1291;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1704;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_638;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/** A fresh game with the mod started by the stand-in loader: a server, its overworld, one player who is the client's. */
final class TestWorld {
    final MinecraftServer server = new MinecraftServer();
    final class_3218 level = server.method_30002();
    final class_3222 player;
    final class_310 client = class_310.method_1551();

    TestWorld() {
        FabricLoaderStandIn.launch();
        SupportBeaconBlockEntity.activeZones().clear();
        OffensiveBeaconBlockEntity.activeZones().clear();
        GravitationalBeaconBlockEntity.activeZones().clear();
        HarvestBeaconBlockEntity.activeZones().clear();
        WeatherBeaconBlockEntity.activeZones().clear();
        WeatherBeaconClientState.setMode(null);
        player = server.addPlayer(level, 0.5, 64, 3.5);
        client.server = server;
        client.player = player;
        client.field_1687 = new class_638(MinecraftServer.OVERWORLD);
        client.field_1755 = null;
        client.field_1765 = null;
    }

    /** Fills rings 1 to rings below the position with the block. */
    void pyramid(class_2338 beacon, int rings, class_2248 block) {
        for (int ring = 1; ring <= rings; ring++) {
            for (class_2338 pos : class_2338.method_10097(beacon.method_10069(-ring, -ring, -ring), beacon.method_10069(ring, -ring, ring))) {
                level.method_8501(pos, block.method_9564());
            }
        }
    }

    /** The player places the mod's block item (telsatra:id) at pos; returns the block entity there. */
    @SuppressWarnings("unchecked")
    <T extends class_2586> T place(String id, class_2338 pos) {
        class_1799 stack = new class_1799(class_7923.field_41178.get(new class_2960("telsatra", id)));
        ((class_1747) stack.method_7909()).place(level, pos, player, stack);
        return (T) level.method_8321(pos);
    }

    /** The player opens the beacon, pays with an iron ingot and confirms the effects, then closes it. */
    void choose(class_2338 pos, class_1291 primary, class_1291 secondary) {
        level.use(player, pos);
        class_1704 menu = (class_1704) player.field_7512;
        menu.setPayment(new class_1799(class_1802.IRON_INGOT));
        menu.updateEffects(Optional.ofNullable(primary), Optional.ofNullable(secondary));
        player.closeContainer();
    }

    /** A beacon on a pyramid with its effects chosen, then ticked until its zone is applied. */
    <T extends class_2586> T beacon(String id, class_2338 pos, int rings, class_2248 block, class_1291 primary, class_1291 secondary) {
        pyramid(pos, rings, block);
        T blockEntity = place(id, pos);
        choose(pos, primary, secondary);
        tick(80);
        return blockEntity;
    }

    <T extends class_1297> T spawn(class_1299<T> type, double x, double y, double z) {
        T entity = type.method_5883(level);
        entity.method_5814(x, y, z);
        level.method_8649(entity);
        return entity;
    }

    /**
     * A copy of the beacon's zone under a key no beacon refreshes, as a zone whose chunk stopped
     * ticking, is kept 240 ticks past its last refresh and pruned by the runtime's next pass.
     */
    <Z> void assertStaleZonePruned(Map<String, Z> zones, ToLongFunction<Z> lastSeenTick, int pass) {
        Z zone = zones.values().iterator().next();
        zones.put("stale", zone);
        level.method_8501(new class_2338(0, 63, 0), class_2246.STONE.method_9564());
        tick((int) (lastSeenTick.applyAsLong(zone) + 240 - level.method_8510()));
        assertTrue(zones.containsKey("stale"));
        tick(pass);
        assertFalse(zones.containsKey("stale"));
    }

    void tick(int ticks) {
        server.tick(ticks);
    }
}
