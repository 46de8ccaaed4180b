/*
 * Tests the gravitational beacon's runtime in a TestWorld. It watches an item ten blocks out along
 * x and a zombie ten blocks out along z. Each test builds a pyramid and configures the beacon
 * through beacon(), then reads velocity, position, health and flags. pass() puts both entities
 * back at rest in their starting places before another 20-tick run, so a push from one run does
 * not add to the next. Expected forces come from the pull strength, the ten-block distance factor
 * and the material.
 */
package com.telsatra.loader.fabric_1_20_1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1291;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1430;
import net.minecraft.class_1542;
import net.minecraft.class_1642;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_4466;

import org.junit.jupiter.api.Test;

class GravitationalBeaconTest {
    private final TestWorld world = new TestWorld();
    private final class_2338 pos = new class_2338(0, 64, 0);
    /**
     * Both entities are ten blocks from the beacon's centre at (0.5, 64.5, 0.5): the item along x
     * and the zombie along z.
     */
    private final class_1542 item = world.spawn(class_1299.ITEM, 10.5, 64.5, 0.5);
    private final class_1642 zombie = world.spawn(class_1299.ZOMBIE, 0.5, 64.5, 10.5);

    private GravitationalBeaconBlockEntity beacon(int rings, class_2248 block, class_1291 primary, class_1291 secondary) {
        item.setItem(new class_1799(class_1802.DIAMOND));
        item.method_6982(40);
        // Gives the item a diamond stack before the beacon is built, so the zone has a real item
        // to act on.
        return world.beacon("gravitational_beacon", pos, rings, block, primary, secondary);
    }

    /** One more pass of the runtime with the item and the mob back at rest ten blocks out (the stand-in has no friction). */
    private void pass() {
        item.method_5814(10.5, 64.5, 0.5);
        item.method_18799(class_243.ZERO);
        zombie.method_5814(0.5, 64.5, 10.5);
        zombie.method_18799(class_243.ZERO);
        world.tick(20);
    }

    @Test
    void itemAttractPullsItemsThroughBlocksAndNudgesThem() {
        beacon(1, class_2246.IRON_BLOCK, class_1294.field_5904, null);
        // The pulled item moves toward the beacon (negative x) and has its flag set, while the
        // zombie is left alone because this mode moves only items.
        assertTrue(item.method_18798().field_1352 < 0);
        assertTrue(item.field_5960);
        assertTrue(item.method_23317() < 10.5);
        assertEquals(0.0, zombie.method_18798().method_1033());
    }

    @Test
    void itemRepelPushesItemsAway() {
        beacon(2, class_2246.IRON_BLOCK, class_1294.field_5917, null);
        // Repel pushes the item toward positive x and does not set the flag.
        assertTrue(item.method_18798().field_1352 > 0);
        assertFalse(item.field_5960);
    }

    @Test
    void mobAttractAndRepelMoveMatchingMobsButNeverPlayers() {
        beacon(3, class_2246.IRON_BLOCK, class_1294.field_5907, null);
        // The attracted zombie moves toward negative z, while the player never moves; switching
        // the primary to repel then sends the zombie toward positive z.
        assertTrue(zombie.method_18798().field_1350 < 0);
        assertEquals(0.0, world.player.method_18798().method_1033());
        world.choose(pos, class_1294.field_5913, null);
        zombie.method_18799(class_243.ZERO);
        world.tick(20);
        assertTrue(zombie.method_18798().field_1350 > 0);
    }

    @Test
    void stuckMobIsMovedTowardTheBeacon() {
        beacon(3, class_2246.IRON_BLOCK, class_1294.field_5907, null);
        // Stuck against something, it has no motion of its own before the pull; it steps 0.12 closer.
        zombie.method_5814(0.5, 64.5, 10.5);
        zombie.method_18799(class_243.ZERO);
        world.tick(20);
        // Starting at z = 10.5 with no motion of its own, the zombie ends at 10.5 - 0.12 = 10.38.
        assertEquals(10.38, zombie.method_23321(), 1e-6);
    }

    @Test
    void gravityWellPullsItemsAndMobsAtHalfForce() {
        beacon(3, class_2246.IRON_BLOCK, class_1294.field_5910, null);
        pass();
        // Half of 0.36, times 1 + 10 * 0.05 for items at ten blocks.
        assertEquals(-0.27, item.method_18798().field_1352, 1e-6);
        assertTrue(zombie.method_18798().field_1350 < 0);
    }

    @Test
    void forceGrowsWithTheMaterial() {
        beacon(1, class_2246.NETHERITE_BLOCK, class_1294.field_5904, null);
        pass();
        // A netherite ring gives -(6 × 0.18 × 1.5) = -1.62, where 1.5 is the same ten-block factor
        // as in the gravity-well case.
        assertEquals(-(5 + 1) * 0.18 * 1.5, item.method_18798().field_1352, 1e-6);
    }

    @Test
    void targetModesChooseWhichMobsMoveAndTheCyclePacketMovesTheOpenBeacon() {
        // The bee sits ten blocks out along negative x and the cow ten blocks out along negative
        // z; pass() does not reset either of them.
        class_4466 bee = world.spawn(class_1299.BEE, -9.5, 64.5, 0.5);
        class_1430 cow = world.spawn(class_1299.COW, 0.5, 64.5, -9.5);
        GravitationalBeaconBlockEntity grav = beacon(3, class_2246.IRON_BLOCK, class_1294.field_5907, null);
        // In the default mode the bee does not move.
        assertEquals(0.0, bee.method_18798().method_1033());
        // Opens the menu first, because the cycle packet acts on the beacon the player has open.
        world.level.use(world.player, pos);
        TelsaTraClientNetworking.sendCycleGravTarget();
        assertEquals(GravitationalTargetMode.NEUTRAL, grav.targetMode());
        // The server reports the new mode to the player through the "current" message, with the
        // mode's display name as its argument.
        assertEquals(class_2561.method_43469("telsatra.grav.target.current", GravitationalTargetMode.NEUTRAL.displayName()),
                world.player.messages.get(world.player.messages.size() - 1));
        pass();
        // In NEUTRAL mode only the bee moves toward the beacon (positive x), while the zombie and
        // the cow stay still.
        assertTrue(bee.method_18798().field_1352 > 0);
        assertEquals(0.0, zombie.method_18798().method_1033());
        assertEquals(0.0, cow.method_18798().method_1033());
        TelsaTraClientNetworking.sendCycleGravTarget();
        world.player.closeContainer();
        world.tick(20);
        TelsaTraClientNetworking.sendCycleGravTarget();
        // After two presses with the menu open and one after closing it, the beacon reads PASSIVE,
        // and the cow is pulled toward positive z.
        assertEquals(GravitationalTargetMode.PASSIVE, grav.targetMode());
        assertTrue(cow.method_18798().field_1350 > 0);
    }

    @Test
    void contactDamageHitsMatchingMobsNearTheBeaconEvenWhenNoMobsMove() {
        // Moves the zombie one block from the beacon, inside the contact range.
        zombie.method_5814(1.5, 64.5, 0.5);
        beacon(4, class_2246.IRON_BLOCK, class_1294.field_5904, class_1294.field_5924);
        float health = zombie.method_6032();
        world.tick(20);
        // Each 20-tick run takes 2.0 health from the zombie, while the item-only primary still
        // leaves it unmoved.
        assertEquals(health - 2.0F, zombie.method_6032());
        assertEquals(0.0, zombie.method_18798().method_1033());
    }

    @Test
    void redstoneModeActsOnlyWhilePowered() {
        // With the same effect as both primary and secondary, the beacon does nothing until the
        // block above it is powered.
        beacon(4, class_2246.IRON_BLOCK, class_1294.field_5904, class_1294.field_5904);
        assertFalse(item.field_5960);
        world.level.method_8501(pos.method_10069(0, 1, 0), class_2246.REDSTONE_BLOCK.method_9564());
        world.tick(20);
        assertTrue(item.field_5960);
    }

    @Test
    void zonesLetGoOfItemsWhenTheModeNeedsMoreLevelsOrTheBeaconIsGone() {
        beacon(1, class_2246.IRON_BLOCK, class_1294.field_5904, null);
        item.method_5875(true);
        // Repel needs more than one ring, so switching to it releases the held item: the flag,
        // no-gravity and pickup delay are all reset.
        world.choose(pos, class_1294.field_5917, null);
        world.tick(20);
        assertFalse(item.field_5960);
        assertFalse(item.isNoGravity());
        assertEquals(0, item.pickupDelay());
        // Switching back to attract picks the item up again at the next refresh.
        world.choose(pos, class_1294.field_5904, null);
        world.tick(20);
        assertTrue(item.field_5960);
        // Replacing the beacon with stone releases the item and empties the zone map.
        world.level.method_8501(pos, class_2246.STONE.method_9564());
        world.tick(20);
        assertFalse(item.field_5960);
        assertTrue(GravitationalBeaconBlockEntity.activeZones().isEmpty());
    }

    @Test
    void zoneLetsGoOfItemsAtTheRefreshAfterItsPyramidBreaks() {
        beacon(1, class_2246.IRON_BLOCK, class_1294.field_5904, null);
        assertTrue(item.field_5960);
        // Breaking one first-ring block fails the next scan, which removes the zone and releases
        // the item in the same way.
        world.level.method_8501(pos.method_10069(1, -1, 1), class_2246.STONE.method_9564());
        world.tick(20);
        assertTrue(GravitationalBeaconBlockEntity.activeZones().isEmpty());
        assertFalse(item.field_5960);
        assertFalse(item.isNoGravity());
        assertEquals(0, item.pickupDelay());
    }

    @Test
    void activeZoneSendsItsAuraToPlayersInRange() {
        beacon(1, class_2246.IRON_BLOCK, class_1294.field_5904, null);
        // At least one particle packet is addressed to the test player, who stands within range.
        assertTrue(world.level.particles.stream().anyMatch(p -> p.player() == world.player));
    }

    @Test
    void zoneIsPrunedAfter240TicksWithoutRefreshInALoadedWorld() {
        world.level.setTimes(24000, 6000);
        beacon(1, class_2246.IRON_BLOCK, class_1294.field_5904, null);
        // Checks, through each zone's lastSeenTick, that a zone which has not been refreshed for
        // 240 ticks is removed from the zone map.
        world.assertStaleZonePruned(GravitationalBeaconBlockEntity.activeZones(), zone -> zone.lastSeenTick, 20);
    }
}
