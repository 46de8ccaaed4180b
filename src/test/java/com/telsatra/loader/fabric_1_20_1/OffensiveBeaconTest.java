/*
 * Drives the offensive beacon through TestWorld and checks which entities get which effects at
 * which amplifiers. It also covers how the target mode widens the set of victims and how often
 * lightning strikes. The follow-range modifier that the blinding secondary adds and later removes
 * is tested, as is the rule that the mode-cycle packet moves only the beacon the player has open.
 * A zombie spawned near the beacon at (0, 64, 0) is the default victim. amplifier returns -1 for
 * an absent effect, so one assertion covers both presence and level.
 */
package com.telsatra.loader.fabric_1_20_1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import net.minecraft.class_1291;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1324;
import net.minecraft.class_1430;
import net.minecraft.class_1538;
import net.minecraft.class_1642;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_4466;
import net.minecraft.class_5134;

import org.junit.jupiter.api.Test;

class OffensiveBeaconTest {
    /**
     * The UUID of the follow-range modifier; method_6199 looks it up directly on the attribute.
     */
    private static final UUID BLIND_FOLLOW_RANGE = UUID.fromString("c4d0a6c0-c39b-4f4f-89d1-c2f909c26509");
    private final TestWorld world = new TestWorld();
    private final class_2338 pos = new class_2338(0, 64, 0);
    /**
     * Fields initialise in declaration order, so world exists before this spawn runs.
     */
    private final class_1642 zombie = world.spawn(class_1299.ZOMBIE, 5.5, 64, 5.5);

    private OffensiveBeaconBlockEntity beacon(int rings, net.minecraft.class_2248 block, class_1291 primary, class_1291 secondary) {
        return world.beacon("offensive_beacon", pos, rings, block, primary, secondary);
    }

    /**
     * Returns -1 when the entity lacks the effect, otherwise method_5578 of the active instance,
     * so 0 means the effect is present at its lowest amplifier.
     */
    private static int amplifier(net.minecraft.class_1309 entity, class_1291 effect) {
        return entity.method_6059(effect) ? entity.method_6112(effect).method_5578() : -1;
    }

    @Test
    void freshBeaconOnAPyramidWeakensHostileMobs() {
        world.pyramid(pos, 1, class_2246.IRON_BLOCK);
        // No choose call: a placed beacon with no effects picked still gives field_5911 at
        // amplifier 0 after 80 ticks.
        world.place("offensive_beacon", pos);
        world.tick(80);
        assertEquals(0, amplifier(zombie, class_1294.field_5911));
    }

    @Test
    void primaryDebuffUsesTheMaterialAndIsCutForBosses() {
        class_1308 wither = world.spawn(class_1299.field_6119, -5.5, 64, 5.5);
        beacon(1, class_2246.NETHERITE_BLOCK, class_1294.field_5917, null);
        // Netherite gives the zombie field_5909 at amplifier 3, lasting at most 160 ticks.
        assertEquals(3, amplifier(zombie, class_1294.field_5909));
        assertTrue(zombie.method_6112(class_1294.field_5909).method_5584() <= 160);
        // The field_6119 mob at (-5.5, 64, 5.5) gets amplifier 0 instead of 3.
        assertEquals(0, amplifier(wither, class_1294.field_5909));
    }

    @Test
    void materialAmplifiersPerEffect() {
        beacon(2, class_2246.DIAMOND_BLOCK, class_1294.field_5913, null);
        // Diamond on two rings with field_5913 puts field_5899 at amplifier 1.
        assertEquals(1, amplifier(zombie, class_1294.field_5899));
        // choose reopens the same beacon and pays again, and after 80 ticks field_5912 is at 0.
        world.choose(pos, class_1294.field_5907, null);
        world.tick(80);
        assertEquals(0, amplifier(zombie, class_1294.field_5912));
    }

    @Test
    void targetModesWidenFromHostileToAllButPlayers() {
        class_4466 bee = world.spawn(class_1299.BEE, -5.5, 64, 5.5);
        class_1430 cow = world.spawn(class_1299.COW, 5.5, 64, -5.5);
        OffensiveBeaconBlockEntity offensive = beacon(1, class_2246.IRON_BLOCK, class_1294.field_5904, null);
        // The default mode leaves the bee out.
        assertEquals(-1, amplifier(bee, class_1294.field_5911));
        offensive.cycleMode();
        world.tick(80);
        // One cycleMode takes in the bee but still not the cow.
        assertEquals(0, amplifier(bee, class_1294.field_5911));
        assertEquals(-1, amplifier(cow, class_1294.field_5911));
        offensive.cycleMode();
        world.tick(80);
        // A second cycle takes in the cow, and the player still gets nothing.
        assertEquals(0, amplifier(cow, class_1294.field_5911));
        assertEquals(-1, amplifier(world.player, class_1294.field_5911));
    }

    @Test
    void lightningStrikesMobsUnderOpenSkyOncePerInterval() {
        // Stone at (5, 70, 5) covers the default zombie's column, so it is never struck.
        world.level.method_8501(new class_2338(5, 70, 5), class_2246.STONE.method_9564());
        beacon(4, class_2246.IRON_BLOCK, class_1294.field_5904, class_1294.field_5924);
        // No class_1538 yet after beacon()'s 80 ticks, since the covered zombie is the only mob.
        assertEquals(0, world.level.method_18467(class_1538.class, new net.minecraft.class_238(pos).method_1014(60)).size());
        class_1642 outside = world.spawn(class_1299.ZOMBIE, -5.5, 64, -5.5);
        // One strike within 20 ticks of the uncovered zombie appearing.
        world.tick(20);
        assertEquals(1, world.level.method_18467(class_1538.class, new net.minecraft.class_238(pos).method_1014(60)).size());
        world.tick(140);
        assertEquals(1, world.level.method_18467(class_1538.class, new net.minecraft.class_238(pos).method_1014(60)).size());
        world.tick(20);
        // The count stays at 1 for the next 140 ticks and reaches 2 only in the 20 after that,
        // between 160 and 180 ticks after the spawn.
        assertEquals(2, world.level.method_18467(class_1538.class, new net.minecraft.class_238(pos).method_1014(60)).size());
        assertNotNull(outside);
    }

    @Test
    void blindAiBlindsDropsTargetAndCutsFollowRangeOnce() {
        // The zombie targets the player before the beacon exists.
        zombie.method_5980(world.player);
        beacon(4, class_2246.IRON_BLOCK, class_1294.field_5904, class_1294.field_5904);
        class_1324 followRange = zombie.method_5996(class_5134.field_23717);
        // field_5919 lasts 160 ticks, within 20.
        assertEquals(160, zombie.method_6112(class_1294.field_5919).method_5584(), 20);
        assertNull(zombie.getTarget());
        assertNotNull(followRange.method_6199(BLIND_FOLLOW_RANGE));
        world.tick(40);
        // Forty more ticks still leave exactly one modifier, so repeated passes replace it instead
        // of stacking.
        assertEquals(1, followRange.modifiers().size());
        // Switching the secondary to field_5907 removes the modifier within 80 ticks.
        world.choose(pos, class_1294.field_5904, class_1294.field_5907);
        world.tick(80);
        assertNull(followRange.method_6199(BLIND_FOLLOW_RANGE));
    }

    @Test
    void aBlindedMobThatLeavesTheZoneGetsItsFollowRangeBackOnceTheBlindnessEnds() {
        beacon(4, class_2246.IRON_BLOCK, class_1294.field_5904, class_1294.field_5904);
        // The zombie is moved far outside the zone right after the beacon starts.
        zombie.method_5814(200.5, 64, 200.5);
        world.tick(100);
        // The modifier is still there 100 ticks later, while the 160-tick blindness may still be
        // running.
        assertNotNull(zombie.method_5996(class_5134.field_23717).method_6199(BLIND_FOLLOW_RANGE));
        world.tick(100);
        // It is gone after another 100 ticks, so it is removed once the effect ends rather than
        // when the mob leaves.
        assertNull(zombie.method_5996(class_5134.field_23717).method_6199(BLIND_FOLLOW_RANGE));
    }

    @Test
    void mobsTheModeLeavesOutLoseTheBlindAiModifier() {
        class_4466 bee = world.spawn(class_1299.BEE, -5.5, 64, 5.5);
        OffensiveBeaconBlockEntity offensive = beacon(4, class_2246.IRON_BLOCK, class_1294.field_5904, class_1294.field_5904);
        // One cycle takes in the bee, which then gets the modifier.
        offensive.cycleMode();
        world.tick(80);
        assertNotNull(bee.method_5996(class_5134.field_23717).method_6199(BLIND_FOLLOW_RANGE));
        offensive.cycleMode();
        // Modes wrap after three steps, as the packet test shows going from HOSTILE_AND_NEUTRAL
        // back to HOSTILE_ONLY in two. These two cycles leave the bee out again, and its modifier
        // is removed.
        offensive.cycleMode();
        world.tick(80);
        assertNull(bee.method_5996(class_5134.field_23717).method_6199(BLIND_FOLLOW_RANGE));
    }

    @Test
    void modeCyclePacketMovesTheOpenBeaconOnly() {
        OffensiveBeaconBlockEntity offensive = world.place("offensive_beacon", pos);
        // use opens the beacon for the player; the packet only acts on the beacon that is
        // currently open.
        world.level.use(world.player, pos);
        // Snapshot of the changes counter, to check that cycling marks the block entity as
        // changed.
        int changes = offensive.changes;
        TelsaTraClientNetworking.sendCycleOffensiveMode();
        assertEquals(OffensiveTargetMode.HOSTILE_AND_NEUTRAL, offensive.mode());
        assertTrue(offensive.changes > changes);
        // The last chat message must be the translated current-mode text with the new mode's
        // display name.
        assertEquals(class_2561.method_43469("telsatra.offensive.mode.current", OffensiveTargetMode.HOSTILE_AND_NEUTRAL.displayName()),
                world.player.messages.get(world.player.messages.size() - 1));
        TelsaTraClientNetworking.sendCycleOffensiveMode();
        TelsaTraClientNetworking.sendCycleOffensiveMode();
        assertEquals(OffensiveTargetMode.HOSTILE_ONLY, offensive.mode());

        // After the container is closed and a pass runs, the packet changes nothing.
        world.player.closeContainer();
        world.tick(20);
        TelsaTraClientNetworking.sendCycleOffensiveMode();
        assertEquals(OffensiveTargetMode.HOSTILE_ONLY, offensive.mode());

        world.level.use(world.player, pos);
        class_3222 respawned = world.server.respawn(world.player);
        world.client.player = respawned;
        // The respawned player is given the old player's field_7512, yet the mode stays
        // HOSTILE_ONLY.
        respawned.field_7512 = world.player.field_7512;
        TelsaTraClientNetworking.sendCycleOffensiveMode();
        assertEquals(OffensiveTargetMode.HOSTILE_ONLY, offensive.mode());
    }

    @Test
    void modeCycleIgnoresABeaconThatIsGone() {
        world.place("offensive_beacon", pos);
        world.level.use(world.player, pos);
        // The beacon is opened and then replaced with stone; the packet afterwards adds no chat
        // message.
        world.level.method_8501(pos, class_2246.STONE.method_9564());
        int messages = world.player.messages.size();
        TelsaTraClientNetworking.sendCycleOffensiveMode();
        assertEquals(messages, world.player.messages.size());
    }

    @Test
    void zoneIsPrunedAfter240TicksWithoutRefreshInALoadedWorld() {
        // Game time and server tick count differ, as in a world loaded from a save; see the
        // helper's comment for the pruning steps.
        world.level.setTimes(24000, 6000);
        beacon(1, class_2246.IRON_BLOCK, class_1294.field_5904, null);
        world.assertStaleZonePruned(OffensiveBeaconBlockEntity.activeZones(), zone -> zone.lastSeenTick, 20);
    }
}
