/*
 * Tests the support beacon's player buffs through TestWorld. Each test builds beacons on pyramids
 * of a chosen block and reads the player's effects, tags and attributes. Some tests then move,
 * respawn or add players and tick on to see buffs renewed, replaced or taken away. breakOres and
 * diamondsDropped measure the fortune bonus by breaking ten ore blocks and counting the diamonds
 * on the ground. Overlapping zones, another dimension and players out of range are covered too.
 */
package com.telsatra.loader.fabric_1_20_1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jamieswhiteshirt.reachentityattributes.ReachEntityAttributes;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1324;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class SupportBeaconTest {
    private final TestWorld world = new TestWorld();
    private final class_2338 pos = new class_2338(0, 64, 0);

    /**
     * Sums the counts of every item entity within 64 blocks that matches class_1802.DIAMOND,
     * across all stacks.
     */
    private int diamondsDropped() {
        return world.level.method_18467(class_1542.class, new net.minecraft.class_238(pos).method_1014(64)).stream()
                .filter(item -> item.getItem().method_31574(class_1802.DIAMOND)).mapToInt(item -> item.getItem().method_7947()).sum();
    }

    /** Breaks ten diamond ores holding the given item. */
    private void breakOres(class_1792 held) {
        // The item goes into the main hand before any ore is broken, and the player stays at its
        // spawn near the beacon.
        world.player.method_5673(net.minecraft.class_1304.MAINHAND, new class_1799(held));
        for (int i = 0; i < 10; i++) {
            // Ores at x 0 to 9, y 70, z 8, each placed and broken in turn.
            class_2338 ore = new class_2338(i, 70, 8);
            world.level.method_8501(ore, class_2246.DIAMOND_ORE.method_9564());
            world.level.playerBreak(world.player, ore);
        }
    }

    @Test
    void fortuneLuckGivesLuckTheTagAndExtraOreDrops() {
        world.beacon("support_beacon", pos, 1, class_2246.GOLD_BLOCK, class_1294.field_5904, null);
        class_1293 luck = world.player.method_6112(class_1294.field_5926);
        // Amplifier 1 and exactly 240 ticks right after beacon()'s last pass.
        assertEquals(1, luck.method_5578());
        assertEquals(240, luck.method_5584());
        assertTrue(world.player.method_5752().contains(SupportBeaconBlockEntity.TAG_FORTUNE));
        // A fixed seed for the level's random, so the fortune rolls on the ten breaks repeat on
        // every run.
        world.level.field_9229.setSeed(7);
        breakOres(class_1802.DIAMOND_PICKAXE);
        // Ten ores give ten diamonds without fortune, so any count above ten shows extra drops.
        assertTrue(diamondsDropped() > 10, "Fortune II adds drops on top of one diamond an ore");
    }

    @Test
    void fortuneNeedsAToolThatHarvestsTheBlock() {
        world.beacon("support_beacon", pos, 1, class_2246.GOLD_BLOCK, class_1294.field_5904, null);
        world.level.field_9229.setSeed(7);
        breakOres(class_1802.field_8162);
        breakOres(class_1802.DIAMOND);
        // Both field_8162 and a held diamond give zero diamonds, not even the base drop.
        assertEquals(0, diamondsDropped());
    }

    @Test
    void attackSwiftnessModifierIsReplacedNotStacked() {
        world.beacon("support_beacon", pos, 1, class_2246.IRON_BLOCK, class_1294.field_5917, null);
        class_1324 attackSpeed = world.player.method_5996(class_5134.field_23723);
        assertEquals(1, attackSpeed.modifiers().size());
        // The base value of 4.0 multiplied by 1.2 for iron.
        assertEquals(4.0 * 1.2, attackSpeed.getValue(), 1e-9);
        // Relaying ring 1 with netherite replaces the blocks under the beacon; after 80 ticks the
        // one modifier gives 1.4.
        world.pyramid(pos, 1, class_2246.NETHERITE_BLOCK);
        world.tick(80);
        assertEquals(1, attackSpeed.modifiers().size());
        assertEquals(4.0 * 1.4, attackSpeed.getValue(), 1e-9);
    }

    @Test
    void reachAddsBlocksByMaterial() {
        world.beacon("support_beacon", pos, 2, class_2246.DIAMOND_BLOCK, class_1294.field_5907, null);
        // Diamond on two rings with field_5907 gives a REACH value of 2.0.
        assertEquals(2.0, world.player.method_5996(ReachEntityAttributes.REACH).getValue());
    }

    @Test
    void nightVisionIsRenewedOnlyOnceItRunsLow() {
        world.beacon("support_beacon", pos, 2, class_2246.IRON_BLOCK, class_1294.field_5913, null);
        int first = world.player.method_6112(class_1294.field_5925).method_5584();
        world.tick(20);
        // Twenty ticks later the duration is exactly 20 lower, so a pass with plenty left does not
        // refresh it.
        assertEquals(first - 20, world.player.method_6112(class_1294.field_5925).method_5584());
        world.tick(160);
        // After 160 more ticks it is back above 240, so once it runs low it is renewed.
        assertTrue(world.player.method_6112(class_1294.field_5925).method_5584() > 240);
    }

    @Test
    void maxHealthBonusIsClampedAwayWhenTheZoneGoes() {
        world.beacon("support_beacon", pos, 3, class_2246.IRON_BLOCK, class_1294.field_5910, null);
        // Three rings with field_5910 give max health 23.
        assertEquals(23.0F, world.player.method_6063());
        world.player.method_6033(23.0F);
        // The player breaks the beacon block itself, so its zone goes away.
        world.level.playerBreak(world.player, pos);
        world.tick(20);
        assertEquals(20.0F, world.player.method_6063());
        // Max health falls to 20 and current health, set to 23 before the break, is clamped to 20.
        assertEquals(20.0F, world.player.method_6032());
    }

    @Test
    void slowSaturationFeedsOnTheBestMaterialsIntervalInALoadedWorld() {
        // A world saved at game time 48013: the server's tick count starts again from 0.
        world.level.setTimes(48013, 0);
        world.beacon("support_beacon", pos, 3, class_2246.IRON_BLOCK, class_1294.field_5904, class_1294.field_5924);
        world.beacon("support_beacon", new class_2338(0, 64, 12), 1, class_2246.GOLD_BLOCK, class_1294.field_5904, class_1294.field_5924);
        // Food level 10 and saturation 0 before ticking.
        world.player.method_7344().set(10, 0.0F);
        // Gold feeds every 400 ticks of game time, iron every 600.
        world.tick((int) (48400 - world.level.method_8510()));
        assertEquals(12, world.player.method_7344().foodLevel());
        // One feed gives plus 2 food and 2.0 saturation.
        assertEquals(2.0F, world.player.method_7344().saturation());
    }

    @Test
    void flightIsGivenInRangeAndTakenOnlyFromThoseItWasGivenTo() {
        world.beacon("support_beacon", pos, 4, class_2246.IRON_BLOCK, class_1294.field_5904, class_1294.field_5904);
        assertTrue(world.player.method_31549().field_7478);
        // Four rings with field_5904 twice set field_7478 and add TAG_FLY.
        assertTrue(world.player.method_5752().contains(SupportBeaconBlockEntity.TAG_FLY));
        class_3222 creative = world.server.addPlayer(world.level, 0.5, 64, 40.5);
        // A second player far from the beacon, with field_7477 and field_7478 set by hand and no
        // TAG_FLY.
        creative.method_31549().field_7477 = true;
        creative.method_31549().field_7478 = true;
        world.player.method_5814(0.5, 64, 40.5);
        world.tick(20);
        // After one pass out of range, the tagged player loses field_7478 and the tag, while the
        // untagged player keeps field_7478.
        assertFalse(world.player.method_31549().field_7478);
        assertFalse(world.player.method_5752().contains(SupportBeaconBlockEntity.TAG_FLY));
        assertTrue(creative.method_31549().field_7478);
    }

    @Test
    void leavingRemovesTagAndModifiersAndOverlapsTakeTheLargest() {
        world.beacon("support_beacon", pos, 1, class_2246.IRON_BLOCK, class_1294.field_5904, null);
        world.beacon("support_beacon", new class_2338(0, 64, 6), 2, class_2246.IRON_BLOCK, class_1294.field_5907, null);
        world.beacon("support_beacon", new class_2338(6, 64, 6), 2, class_2246.NETHERITE_BLOCK, class_1294.field_5907, null);
        // With both field_5907 zones covering the player, REACH reads 3.0.
        assertEquals(3.0, world.player.method_5996(ReachEntityAttributes.REACH).getValue());
        world.player.method_5814(200, 64, 200);
        world.tick(20);
        assertFalse(world.player.method_5752().contains(SupportBeaconBlockEntity.TAG_FORTUNE));
        // Once the player is far away, one pass removes TAG_FORTUNE and leaves REACH with no
        // modifiers.
        assertTrue(world.player.method_5996(ReachEntityAttributes.REACH).modifiers().isEmpty());
    }

    @Test
    void respawnedPlayerHasNeitherTagUntilAZoneGrantsThem() {
        world.beacon("support_beacon", pos, 4, class_2246.IRON_BLOCK, class_1294.field_5904, class_1294.field_5904);
        // TAG_FORTUNE added by hand with method_5780; the respawned player has neither tag.
        world.player.method_5780(SupportBeaconBlockEntity.TAG_FORTUNE);
        class_3222 fresh = world.server.respawn(world.player);
        assertFalse(fresh.method_5752().contains(SupportBeaconBlockEntity.TAG_FLY));
        assertFalse(fresh.method_5752().contains(SupportBeaconBlockEntity.TAG_FORTUNE));
        world.tick(20);
        // One pass later the zone grants TAG_FLY to the new player.
        assertTrue(fresh.method_5752().contains(SupportBeaconBlockEntity.TAG_FLY));
    }

    @Test
    void luckAmplifierFollowsTheMaterialTier() {
        world.beacon("support_beacon", pos, 1, class_2246.EMERALD_BLOCK, class_1294.field_5904, null);
        // Emerald on one ring gives luck amplifier 2, where gold gives 1.
        assertEquals(2, world.player.method_6112(class_1294.field_5926).method_5578());
    }

    @Test
    void zonesInAnotherDimensionOrOutOfRangeGiveNothing() {
        // The player is moved to z 25.5 before the beacon is built, and after 80 ticks has no
        // field_5926.
        world.player.method_5814(0.5, 64, 25.5);
        world.beacon("support_beacon", pos, 1, class_2246.IRON_BLOCK, class_1294.field_5904, null);
        assertNull(world.player.method_6112(class_1294.field_5926));
        // A player in the NETHER level at the overworld player's start coordinates still gets
        // nothing after a pass.
        class_3222 nether = world.server.addPlayer(world.server.method_3847(MinecraftServer.NETHER), 0.5, 64, 3.5);
        world.tick(20);
        assertNull(nether.method_6112(class_1294.field_5926));
    }

    @Test
    void zoneIsPrunedAfter240TicksWithoutRefreshInALoadedWorld() {
        // Game time and server tick count differ, as in a world loaded from a save; see the
        // helper's comment for the pruning steps.
        world.level.setTimes(24000, 6000);
        world.beacon("support_beacon", pos, 1, class_2246.IRON_BLOCK, class_1294.field_5904, null);
        world.assertStaleZonePruned(SupportBeaconBlockEntity.activeZones(), zone -> zone.lastSeenTick, 20);
    }
}
