/*
 * Exercises the harvest beacon runtime through TestWorld. Each test lays out crops, soil, mobs or
 * a second beacon around a beacon at (0, 64, 0), lets the runtime run, then reads crop ages,
 * moisture, dropped item counts, bee state or the static zone map. onePass builds the beacon
 * without TestWorld.beacon's 80-tick warm-up and ticks only 20, which its own comment treats as
 * one pass. beacon() runs 80 ticks before the assertions.
 */
package com.telsatra.loader.fabric_1_20_1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.TreeMap;

import net.minecraft.class_1291;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1542;
import net.minecraft.class_1642;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_2344;
import net.minecraft.class_238;
import net.minecraft.class_3830;
import net.minecraft.class_4466;

import org.junit.jupiter.api.Test;

class HarvestBeaconTest {
    /**
     * A new TestWorld for each test instance; its constructor clears every beacon type's static
     * zone map, so zones left by one test are not seen by the next.
     */
    private final TestWorld world = new TestWorld();
    /**
     * The pyramid rings sit at y 63 and below, while the crops at y 64 share the beacon's layer.
     */
    private final class_2338 pos = new class_2338(0, 64, 0);

    /**
     * TestWorld.beacon pays, confirms the effects and ticks 80 before returning, so the assertions
     * see the state after several passes rather than after one.
     */
    private void beacon(int rings, class_1291 primary, class_1291 secondary) {
        world.beacon("harvest_beacon", pos, rings, class_2246.IRON_BLOCK, primary, secondary);
    }

    /** A beacon that gets exactly one pass of its runtime. */
    private void onePass(int rings, class_1291 primary, class_1291 secondary) {
        world.pyramid(pos, rings, class_2246.IRON_BLOCK);
        world.place("harvest_beacon", pos);
        world.choose(pos, primary, secondary);
        // Twenty ticks after the choice, the single pass that the growth count in the first test
        // depends on.
        world.tick(20);
    }

    /**
     * Puts class_2246.field_10362 at y 63 and the crop at y 64 with the given age, then returns
     * the crop's position. The cast means block must be a class_2302, or a ClassCastException is
     * thrown.
     */
    private class_2338 crop(class_2248 block, int x, int z, int age) {
        world.level.method_8501(new class_2338(x, 63, z), class_2246.field_10362.method_9564());
        class_2338 at = new class_2338(x, 64, z);
        world.level.method_8501(at, ((class_2302) block).method_9828(age));
        return at;
    }

    /**
     * Reads the age back from the live state through the block's own class_2302, so it still needs
     * a class_2302 at that position.
     */
    private int age(class_2338 at) {
        return ((class_2302) world.level.method_8320(at).method_26204()).method_9829(world.level.method_8320(at));
    }

    /**
     * Reads class_2344.field_11009 at an exact position, so every call must name the block that
     * holds that property, not the crop above it.
     */
    private int moisture(int x, int y, int z) {
        return world.level.method_8320(new class_2338(x, y, z)).method_11654(class_2344.field_11009);
    }

    /**
     * Tallies every item entity within 60 blocks of the beacon by the item's toString and sums
     * stack counts, so several stacks of one item collapse into one entry.
     */
    private Map<String, Integer> drops() {
        Map<String, Integer> counts = new TreeMap<>();
        // method_1014(60) grows the one-block box by 60 on every side, enough to cover all crops
        // in these tests.
        for (class_1542 item : world.level.method_18467(class_1542.class, new class_238(pos).method_1014(60))) {
            counts.merge(item.getItem().method_7909().toString(), item.getItem().method_7947(), Integer::sum);
        }
        return counts;
    }

    @Test
    void growthBoostAgesImmatureCropsUpToThePassLimit() {
        // An age-7 crop set apart from the others at z -12; it must come out of the pass still at
        // 7.
        class_2338 mature = crop(class_2246.field_10293, 5, -12, 7);
        // Twenty-four age-0 crops, more than one pass may grow: x runs 5 + i % 12 (5 to 16) and z
        // is i / 12 * 2 (0 or 2), so i = 13 lands at (6, 2).
        for (int i = 0; i < 24; i++) {
            crop(class_2246.field_10609, 5 + i % 12, i / 12 * 2, 0);
        }
        // One ring with field_5904 as primary and no secondary.
        onePass(1, class_1294.field_5904, null);
        int grown = 0;
        for (int i = 0; i < 24; i++) {
            grown += age(new class_2338(5 + i % 12, 64, i / 12 * 2));
        }
        // Iron is tier 1, so 8 + 6 * (1 + 1) crops a pass.
        assertEquals(20, grown);
        // The crop that was already at 7 is left alone.
        assertEquals(7, age(mature));
    }

    @Test
    void soilMoistureWetsFarmlandOnTheTwoLayers() {
        crop(class_2246.field_10293, 5, 0, 0);
        // A bare soil block on the beacon's own layer with no crop on it.
        world.level.method_8501(new class_2338(6, 64, 0), class_2246.field_10362.method_9564());
        // Another one at y 62, two layers below the beacon; it is expected to stay at moisture 0.
        world.level.method_8501(new class_2338(7, 62, 0), class_2246.field_10362.method_9564());
        beacon(1, class_1294.field_5917, null);
        // The soil under the crop at y 63 and the bare one at y 64 both reach 7.
        assertEquals(7, moisture(5, 63, 0));
        assertEquals(7, moisture(6, 64, 0));
        assertEquals(0, moisture(7, 62, 0));
    }

    @Test
    void boneMealPulseGrowsCropsAndBerriesWithTheLevelEvent() {
        class_2338 wheat = crop(class_2246.field_10293, 5, 0, 0);
        class_2338 berries = new class_2338(6, 64, 0);
        world.level.method_8501(berries, class_2246.field_16999.method_9564());
        // Two rings here; modesNeedTheirMinimumLevels shows the same primary on one ring changes
        // nothing.
        onePass(2, class_1294.field_5907, null);
        // One pass takes the wheat from age 0 to 2.
        assertEquals(2, age(wheat));
        // The class_3830 block's field_17000 property reads 1 after the pass.
        assertEquals(1, world.level.method_8320(berries).method_11654(class_3830.field_17000));
        // levelEvents keeps each event as an array; the test needs one whose first entry is 1505
        // and second is 5.
        assertTrue(world.level.levelEvents.stream().anyMatch(e -> e[0] == 1505 && e[1] == 5));
    }

    @Test
    void modesNeedTheirMinimumLevels() {
        class_2338 wheat = crop(class_2246.field_10293, 5, 0, 0);
        // Same primary as the bone meal test but on one ring; after beacon()'s 80 ticks the crop
        // has not aged.
        beacon(1, class_1294.field_5907, null);
        assertEquals(0, age(wheat));
    }

    @Test
    void weedShieldResetsFallDistanceOfNonPlayersAndWetsFarmland() {
        class_1642 zombie = world.spawn(class_1299.ZOMBIE, 5.5, 64, 5.5);
        // field_6017 is set to 3 on both the zombie and the player before the beacon exists.
        zombie.field_6017 = 3.0F;
        world.player.field_6017 = 3.0F;
        crop(class_2246.field_10293, 5, 0, 0);
        beacon(2, class_1294.field_5913, null);
        // Only the zombie's field_6017 goes back to 0; the player's stays at 3.
        assertEquals(0.0F, zombie.field_6017);
        assertEquals(3.0F, world.player.field_6017);
        assertEquals(7, moisture(5, 63, 0));
    }

    @Test
    void richHarvestAddsProduceToAPlayersBreakOnceAcrossZones() {
        beacon(3, class_1294.field_5910, null);
        // A second beacon of the same kind, 12 blocks along x; the crops at x 6 are equally far
        // from both, so a bonus counted once per zone would show as extra carrots.
        world.beacon("harvest_beacon", new class_2338(12, 64, 0), 3, class_2246.IRON_BLOCK, class_1294.field_5910, null);
        world.level.playerBreak(world.player, crop(class_2246.field_10609, 6, 0, 7));
        // The mature torchflower crop yields one torchflower seed and no bonus.
        world.level.playerBreak(world.player, crop(class_2246.TORCHFLOWER_CROP, 6, 2, 7));
        world.level.playerBreak(world.player, crop(class_2246.field_10609, 6, 4, 3));
        // Two carrots from the crop, two more (iron's tier 1, plus one) from one zone only; the young
        // crop drops its one carrot and no bonus.
        assertEquals(Map.of("carrot", 5, "torchflower_seeds", 1), drops());
    }

    @Test
    void autoReapHarvestsMatureCropsAndReplantsTheVanillaOnes() {
        class_2338 wheat = crop(class_2246.field_10293, 6, 0, 7);
        class_2338 young = crop(class_2246.field_10341, 6, 2, 1);
        class_2338 torchflower = crop(class_2246.TORCHFLOWER_CROP, 6, 4, 7);
        // Four rings with field_5904 as primary and field_5924 as secondary, for a single pass.
        onePass(4, class_1294.field_5904, class_1294.field_5924);
        // The mature wheat is back at age 0 in place after the harvest.
        assertEquals(0, age(wheat));
        // The young crop is not reaped; the growth primary lifts it from 1 to 2.
        assertEquals(2, age(young));
        // The mature torchflower is harvested and its position left empty, not replanted.
        assertTrue(world.level.method_8320(torchflower).method_26215());
        // The mature wheat yields one wheat and one wheat seed, and the torchflower yields one
        // seed.
        assertEquals(Map.of("torchflower_seeds", 1, "wheat", 1, "wheat_seeds", 1), drops());
    }

    @Test
    void autoReapWithRichHarvestGivesMoreProduce() {
        crop(class_2246.field_10293, 6, 0, 7);
        // field_5910, the primary of the rich harvest test, paired with the reap secondary.
        onePass(4, class_1294.field_5910, class_1294.field_5924);
        // One wheat grown by two, and an extra stack of two.
        assertEquals(Map.of("wheat", 5, "wheat_seeds", 1), drops());
    }

    @Test
    void beeHarmonyCalmsAgesAndMatesBees() {
        // A fixed seed for the level's random, so the mating result after 200 more ticks is the
        // same on every run.
        world.level.field_9229.setSeed(3);
        class_4466 bee = world.spawn(class_1299.BEE, 5.5, 64, 5.5);
        // method_29514(100) and method_5614(-24000) set up the bee before the beacon exists;
        // method_29507 and method_5618 read the values back.
        bee.method_29514(100);
        bee.method_5614(-24000);
        beacon(4, class_1294.field_5904, class_1294.field_5904);
        // Baseline taken after beacon()'s 80 ticks, so the next 20 ticks are exactly one pass, and
        // the value drops by 4.
        int anger = bee.method_29507();
        world.tick(20);
        assertEquals(anger - 4, bee.method_29507());
        world.tick(200);
        // The value that started at -24000 has risen after the extra 200 ticks.
        assertTrue(bee.method_5618() > -24000);
        assertTrue(bee.isInLove());
    }

    @Test
    void auraReachesPlayersAndAZoneWithoutItsBeaconIsCleared() {
        beacon(1, class_1294.field_5904, null);
        // particles records the player each particle was sent to; at least one went to the test's
        // player.
        assertTrue(world.level.particles.stream().anyMatch(p -> p.player() == world.player));
        // Replacing the beacon block with stone leaves its zone without a beacon, and after one
        // pass the static map is empty.
        world.level.method_8501(pos, class_2246.STONE.method_9564());
        world.tick(20);
        assertTrue(HarvestBeaconBlockEntity.activeZones().isEmpty());
    }

    @Test
    void zoneIsPrunedAfter240TicksWithoutRefreshInALoadedWorld() {
        // Game time 24000 with the server's tick count at 6000, so a zone's lastSeenTick and the
        // server counter disagree, as in a world loaded from a save.
        world.level.setTimes(24000, 6000);
        beacon(1, class_1294.field_5904, null);
        // The helper copies a zone under the key stale, puts stone under the beacon, ticks to
        // exactly 240 past lastSeenTick and checks the copy is still there. One more 20-tick pass
        // must then remove it.
        world.assertStaleZonePruned(HarvestBeaconBlockEntity.activeZones(), zone -> zone.lastSeenTick, 20);
    }
}
