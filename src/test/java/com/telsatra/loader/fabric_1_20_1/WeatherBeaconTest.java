/*
 * Builds weather beacons in a TestWorld from a ring count and primary and secondary effects, ticks
 * the world, and checks what reached world.player's field_13987 packet list and the client. Every
 * helper reads that one live list. Tests that clear it right after beacon() therefore compare only
 * what later ticks send. The thunder, night-lock and day-lock-burn tests read it without ticking,
 * because building the beacon already sends packets. Leaving the zone is tested by moving
 * world.player to 200, 64, 200 with method_5814 and ticking on.
 */
package com.telsatra.loader.fabric_1_20_1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1291;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1928;
import net.minecraft.class_1959;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2344;
import net.minecraft.class_2488;
import net.minecraft.class_2596;
import net.minecraft.class_2668;
import net.minecraft.class_2673;
import net.minecraft.class_2761;

import org.junit.jupiter.api.Test;

class WeatherBeaconTest {
    private final TestWorld world = new TestWorld();
    private final class_2338 pos = new class_2338(0, 64, 0);

    /**
     * Every beacon here has IRON_BLOCK rings at pos. rings is the level count a mode must reach:
     * field_5913 does nothing at 1 but works at 2, drought is built at 3, and the time locks at 4.
     */
    private void beacon(int rings, class_1291 primary, class_1291 secondary) {
        world.beacon("weather_beacon", pos, rings, class_2246.IRON_BLOCK, primary, secondary);
    }

    /**
     * Returns the recorded list itself, not a copy, so clear() here empties what every later
     * sent(...) call sees.
     */
    private List<class_2596> sent() {
        return world.player.field_13987.sent;
    }

    /**
     * Keeps only packets of the given class, in the order they were sent, so list equality also
     * checks order.
     */
    private <T> List<T> sent(Class<T> type) {
        return sent().stream().filter(type::isInstance).map(type::cast).toList();
    }

    /**
     * Counts only mod payloads on WEATHER_ZONE_SYNC; other channels on the same connection are
     * ignored.
     */
    private long syncs() {
        return sent(ServerPlayNetworking.Payload.class).stream().filter(p -> p.channel().equals(TelsaTraNetworking.WEATHER_ZONE_SYNC)).count();
    }

    @Test
    void rainSendsGameEventsWithTheMaterialsIntensityAndSyncsTheClient() {
        beacon(1, class_1294.field_5917, null);
        // Building the beacon already sends packets, so clearing here leaves exactly one tick's
        // output for the comparison below.
        sent().clear();
        world.tick(1);
        // Exact ordered list: field_25646 with 0.0, field_25652 with 0.57, then field_25653 with
        // 0.0. 0.57 is the level expected from an IRON_BLOCK beacon.
        assertEquals(List.of(new class_2668(class_2668.field_25646, 0.0F), new class_2668(class_2668.field_25652, 0.57F),
                new class_2668(class_2668.field_25653, 0.0F)), sent(class_2668.class));
        assertEquals(WeatherPrimaryMode.RAIN, WeatherBeaconClientState.activeMode());
        assertTrue(world.client.field_1687.method_28104().method_156());
        assertTrue(world.client.field_1687.method_8419());
        assertFalse(world.client.field_1687.method_8546());
        // A class_1959 built fresh at pos also reports field_9382, so the forced rain depends on
        // the position rather than on an existing instance.
        assertEquals(class_1959.class_1963.field_9382, new class_1959(0.0F, true).method_48162(pos));
        // The server level stays dry; only the client world is switched.
        assertFalse(world.level.method_8419());
    }

    @Test
    void thunderSendsThunderAndLightningEvents() {
        // A fixed seed makes the random level event with type 3002 appear reliably.
        world.level.field_9229.setSeed(1);
        beacon(2, class_1294.field_5907, null);
        // The same field_25653 event that rain sends with 0.0 carries 0.57 here, and it is already
        // sent when the beacon is built, without a tick.
        assertTrue(sent().contains(new class_2668(class_2668.field_25653, 0.57F)));
        assertTrue(sent(class_2673.class).stream().anyMatch(e -> e.type() == 3002));
        assertTrue(world.client.field_1687.method_8546());
        assertEquals(1.0F, world.client.field_1687.method_8478(1.0F));
    }

    @Test
    void snowFreezesPlayersUpToTheCapAndForcesSnowOnTheClient() {
        beacon(2, class_1294.field_5913, null);
        world.tick(100);
        // After 100 ticks the player's method_32312 must equal exactly 160 and go no higher.
        assertEquals(160, world.player.method_32312());
        assertEquals(0.0F, new class_1959(0.8F, true).method_21740(pos));
        // Even an instance built with false reports field_9383 at pos, so the client override
        // ignores the instance's own arguments.
        assertEquals(class_1959.class_1963.field_9383, new class_1959(0.8F, false).method_48162(pos));
    }

    @Test
    void modesNeedTheirMinimumLevels() {
        // field_5913 at one ring is below its minimum, so no game events are sent and the client
        // has no mode.
        beacon(1, class_1294.field_5913, null);
        assertTrue(sent(class_2668.class).isEmpty());
        assertNull(WeatherBeaconClientState.activeMode());
    }

    @Test
    void syncIsSentOnChangeEvery40TicksAndOnceWithNoModeOnLeaving() {
        beacon(1, class_1294.field_5904, null);
        sent().clear();
        world.tick(40);
        // The mode is unchanged, but 40 ticks still produce exactly one sync.
        assertEquals(1, syncs());
        world.choose(pos, class_1294.field_5917, null);
        // Ticks up to the next multiple of 20 of method_8510. For example, at 41 it runs 20 - 1 =
        // 19 ticks to reach 60, and the new RAIN choice is expected by then.
        world.tick(20 - (int) (world.level.method_8510() % 20));
        assertEquals(WeatherPrimaryMode.RAIN, WeatherBeaconClientState.activeMode());
        // The second sync comes from the mode change.
        assertEquals(2, syncs());
        world.player.method_5814(200, 64, 200);
        world.tick(1);
        // One tick after leaving, the client mode is already null and the rain has stopped.
        assertNull(WeatherBeaconClientState.activeMode());
        assertFalse(world.client.field_1687.method_8419());
        world.tick(80);
        // Over 80 more ticks only one further sync arrives, the one without a mode, so periodic
        // syncs stop once the player is outside.
        assertEquals(3, syncs());
    }

    @Test
    void snowPilesUpOnDarkGroundToTheGameRule() {
        // field_40883 set to 3 is the layer count the tallest snow must reach exactly.
        world.level.method_8450().set(class_1928.field_40883, 3);
        for (class_2338 ground : class_2338.method_10097(new class_2338(-30, 50, -30), new class_2338(30, 50, 30))) {
            // A 61 by 61 stone floor at y 50 gives snow ground to land on at y 51.
            world.level.method_8501(ground, class_2246.STONE.method_9564());
        }
        // A fixed seed makes the random snow placement repeatable across runs.
        world.level.field_9229.setSeed(5);
        beacon(2, class_1294.field_5913, null);
        world.tick(2000);
        int snow = 0;
        int highest = 0;
        for (class_2338 top : class_2338.method_10097(new class_2338(-30, 51, -30), new class_2338(30, 51, 30))) {
            if (world.level.method_8320(top).method_27852(class_2246.field_10477)) {
                snow++;
                highest = Math.max(highest, world.level.method_8320(top).method_11654(class_2488.field_11518));
                // Each snowy block must have method_8314 light below 10, matching the dark-ground
                // rule.
                assertTrue(world.level.method_8314(net.minecraft.class_1944.field_9282, top) < 10);
            }
        }
        assertTrue(snow > 0);
        assertEquals(3, highest);
    }

    @Test
    void droughtDriesFarmlandFromTwoLayersBelow() {
        // Farmland at y 62 lies two below the beacon at y 64; the block at y 61 below it checks
        // that drying stops there. Both start with moisture 7.
        world.level.method_8501(new class_2338(6, 62, 0), class_2246.field_10362.method_9564().method_11657(class_2344.field_11009, 7));
        world.level.method_8501(new class_2338(6, 61, 0), class_2246.field_10362.method_9564().method_11657(class_2344.field_11009, 7));
        beacon(3, class_1294.field_5910, null);
        // Dried as soon as the beacon is built, with no tick.
        assertEquals(0, world.level.method_8320(new class_2338(6, 62, 0)).method_11654(class_2344.field_11009));
        assertEquals(7, world.level.method_8320(new class_2338(6, 61, 0)).method_11654(class_2344.field_11009));
    }

    @Test
    void dayLockHoldsTheSkyThroughTimeSyncsAndLetsGoOnTheThirdTickOutside() {
        // Both effects are field_5924 for the day lock.
        beacon(4, class_1294.field_5924, class_1294.field_5924);
        sent().clear();
        // Ticks to the next multiple of 20 of the server's method_3780, so at least one time sync
        // falls in the window.
        world.tick(20 - (int) (world.server.method_3780() % 20));
        List<class_2761> times = sent(class_2761.class);
        // The last time packet keeps the level's real method_8510 but a day time of 6000, with
        // false.
        assertEquals(new class_2761(world.level.method_8510(), 6000, false), times.get(times.size() - 1));
        assertTrue(sent(class_2668.class).isEmpty());
        world.player.method_5814(200, 64, 200);
        sent().clear();
        world.tick(2);
        // For two ticks outside, no time packet is sent yet.
        assertTrue(sent(class_2761.class).isEmpty());
        world.tick(1);
        // On the third tick, one packet restores the level's own method_8532 with true.
        assertEquals(List.of(new class_2761(world.level.method_8510(), world.level.method_8532(), true)), sent(class_2761.class));
    }

    @Test
    void nightLockSendsMidnight() {
        beacon(4, class_1294.field_5904, class_1294.field_5904);
        List<class_2761> times = sent(class_2761.class);
        // field_5904 twice locks the time to 18000.
        assertEquals(18000, times.get(times.size() - 1).dayTime());
    }

    @Test
    void dayLockBurnsUndeadUnderOpenSkyAndWearsHelmetsDown() {
        class_1308 zombie = world.spawn(class_1299.ZOMBIE, 5.5, 64, 5.5);
        class_1308 husk = world.spawn(class_1299.HUSK, -5.5, 64, 5.5);
        class_1308 wet = world.spawn(class_1299.SKELETON, 5.5, 64, -5.5);
        // Marked wet, so it must not catch fire.
        wet.wet = true;
        class_1308 helmeted = world.spawn(class_1299.PHANTOM, -5.5, 64, -5.5);
        class_1799 helmet = new class_1799(class_1802.IRON_HELMET);
        // This one has a helmet, so it must not burn, but the helmet takes wear.
        helmeted.method_5673(class_1304.field_6169, helmet);
        class_1308 worn = world.spawn(class_1299.PHANTOM, -6.5, 64, -6.5);
        class_1799 wornHelmet = new class_1799(class_1802.IRON_HELMET);
        // method_7974(164) leaves this helmet close enough to breaking that the beacon's wear
        // empties the slot and records it in brokenSlots.
        wornHelmet.method_7974(164);
        worn.method_5673(class_1304.field_6169, wornHelmet);
        beacon(4, class_1294.field_5904, class_1294.field_5924);
        assertTrue(zombie.fireTicks() > 0);
        // The husk sits in range as well, yet it must stay unburnt.
        assertEquals(0, husk.fireTicks());
        assertEquals(0, wet.fireTicks());
        assertEquals(0, helmeted.fireTicks());
        assertTrue(helmet.method_7919() > 0);
        assertTrue(worn.method_6118(class_1304.field_6169).method_7960());
        assertEquals(List.of(class_1304.field_6169), worn.brokenSlots);
    }

    @Test
    void auraReachesPlayersInRange() {
        beacon(1, class_1294.field_5917, null);
        // The particle field_11242 must be sent to world.player, who stands within the one-ring
        // range.
        assertTrue(world.level.particles.stream().anyMatch(p -> p.player() == world.player && p.type() == net.minecraft.class_2398.field_11242));
    }

    @Test
    void zoneIsPrunedAfter240TicksWithoutRefreshInALoadedWorld() {
        world.level.setTimes(24000, 6000);
        beacon(1, class_1294.field_5917, null);
        // TestWorld does the check, reading each zone's lastSeenTick. The test name ties pruning
        // to 240 ticks without a refresh.
        world.assertStaleZonePruned(WeatherBeaconBlockEntity.activeZones(), zone -> zone.lastSeenTick, 1);
    }
}
