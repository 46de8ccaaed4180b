/*
 * Exercises the Fabric beacon blocks in a TestWorld that has both a server level and a client
 * level. The tests cover placement and naming, the server ticker for each block type, pyramid
 * scanning and material detection, menus and their validity, saved data, gravity-zone cleanup on
 * break, and the client's beam renderer. Tests build pyramids with world.pyramid, place beacons,
 * and advance time with world.tick so the periodic scans run. Assertions then read the block
 * entity's saved tag or the static activeZones maps.
 */
package com.telsatra.loader.fabric_1_20_1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telsatra.registry.CommonContentIds;
import com.telsatra.util.PyramidMaterial;

import java.util.List;

import net.minecraft.class_1291;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1767;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1269;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_4587;
import net.minecraft.class_5616;
import net.minecraft.class_638;
import net.minecraft.class_822;
import net.minecraft.class_827;

import org.junit.jupiter.api.Test;

class BeaconWorldTest {
    private final TestWorld world = new TestWorld();
    private final class_2338 pos = new class_2338(0, 64, 0);

    @Test
    void placingCreatesTheBlockEntityAndTakesTheItemName() {
        SupportBeaconBlockEntity unnamed = world.place("support_beacon", pos);
        // Without a custom name, the beacon takes the translated block name.
        assertEquals(class_2561.method_43471("block.telsatra.support_beacon"), unnamed.method_5477());
        // Five blocks over, so that the named beacon does not replace the unnamed one.
        class_2338 other = pos.method_10069(5, 0, 0);
        class_1799 stack = new class_1799(net.minecraft.class_7923.field_41178.get(new net.minecraft.class_2960("telsatra", "support_beacon")));
        stack.setCustomName(class_2561.method_43470("Camp"));
        ((net.minecraft.class_1747) stack.method_7909()).place(world.level, other, world.player, stack);
        SupportBeaconBlockEntity support = (SupportBeaconBlockEntity) world.level.method_8321(other);
        assertEquals("Camp", support.method_5476().getString());
        assertEquals(support.method_5477(), support.method_5797());
    }

    @Test
    void serverTickRunsEachBeaconsTickerForItsOwnTypeOnly() {
        for (int i = 0; i < CommonContentIds.BEACON_BLOCK_IDS.size(); i++) {
            // Ten blocks apart, so that the one-ring pyramids do not overlap and each beacon scans
            // only its own.
            class_2338 at = new class_2338(i * 10, 64, 0);
            world.pyramid(at, 1, class_2246.IRON_BLOCK);
            world.place(CommonContentIds.BEACON_BLOCK_IDS.get(i), at);
        }
        world.tick(80);
        for (int i = 0; i < CommonContentIds.BEACON_BLOCK_IDS.size(); i++) {
            class_2586 blockEntity = world.level.method_8321(new class_2338(i * 10, 64, 0));
            // After 80 ticks, every beacon type has saved Levels as 1; the id in the message names
            // any type that failed.
            assertEquals(1, blockEntity.method_38244().method_10550("Levels"), CommonContentIds.BEACON_BLOCK_IDS.get(i));
        }
        class_2680 state = TelsaTraFabric1201Registry.getSupportBeaconBlock().method_9564();
        // The support block returns no ticker when asked for the harvest type, so each block ticks
        // only its own entity type.
        assertNull(((SupportBeaconBlock) state.method_26204()).method_31645(world.level, state, TelsaTraFabric1201Registry.HARVEST_BEACON_BLOCK_ENTITY_TYPE));
    }

    @Test
    void pyramidLevelsCountCompleteRingsUpToFour() {
        // With no pyramid the level is 0, with one ring it is 1, and with five rings it is held at
        // 4.
        assertEquals(0, SupportBeaconBlockEntity.computeLevels(world.level, pos));
        world.pyramid(pos, 1, class_2246.IRON_BLOCK);
        assertEquals(1, SupportBeaconBlockEntity.computeLevels(world.level, pos));
        world.pyramid(pos, 5, class_2246.IRON_BLOCK);
        assertEquals(4, SupportBeaconBlockEntity.computeLevels(world.level, pos));
        // A single stone block in the first ring below the beacon drops the level back to 0, even
        // though four iron rings stay under it.
        world.level.method_8501(pos.method_10069(1, -1, 1), class_2246.STONE.method_9564());
        assertEquals(0, SupportBeaconBlockEntity.computeLevels(world.level, pos));
    }

    @Test
    void pyramidMaterialIsTheHighestTierInTheCountedRings() {
        world.pyramid(pos, 2, class_2246.IRON_BLOCK);
        // The emerald block sits two blocks down and two blocks out, which puts it in the second
        // ring.
        world.level.method_8501(pos.method_10069(0, -2, 2), class_2246.EMERALD_BLOCK.method_9564());
        // Scanning one ring sees only iron; scanning two picks emerald, so one block of a higher
        // tier sets the material.
        assertEquals(PyramidMaterial.IRON, SupportBeaconBlockEntity.detectPyramidMaterial(world.level, pos, 1));
        assertEquals(PyramidMaterial.EMERALD, SupportBeaconBlockEntity.detectPyramidMaterial(world.level, pos, 2));
    }

    @Test
    void usingOpensTheBeaconsOwnMenuOnTheServerOnly() {
        // Menu i pairs with BEACON_BLOCK_IDS.get(i), so this list has to stay in the same order as
        // the ids.
        List<Class<?>> menus = List.of(WeatherBeaconMenu.class, HarvestBeaconMenu.class, GravitationalBeaconMenu.class,
                OffensiveBeaconMenu.class, SupportBeaconMenu.class);
        for (int i = 0; i < menus.size(); i++) {
            class_2338 at = new class_2338(i * 2, 64, 0);
            world.place(CommonContentIds.BEACON_BLOCK_IDS.get(i), at);
            assertEquals(class_1269.field_21466, world.level.use(world.player, at));
            assertInstanceOf(menus.get(i), world.player.field_7512);
        }
        class_638 clientLevel = world.client.field_1687;
        net.minecraft.class_1703 open = world.player.field_7512;
        // A use on the client level with a new player gives a different result and leaves the
        // server player's open menu untouched.
        assertEquals(class_1269.field_5812, clientLevel.use(new class_1657(clientLevel), pos));
        assertSame(open, world.player.field_7512);
    }

    @Test
    void menuStaysValidOnlyWhileTheBeaconStandsAndThePlayerIsNearAndIsClosedOnceBroken() {
        world.place("harvest_beacon", pos);
        world.level.use(world.player, pos);
        net.minecraft.class_1703 menu = world.player.field_7512;
        assertTrue(menu.method_7597(world.player));
        // Twenty blocks away, the menu is no longer valid; the player is then moved back in range
        // before the break.
        world.player.method_5814(0.5, 64, 20);
        assertFalse(menu.method_7597(world.player));
        world.player.method_5814(0.5, 64, 3.5);
        world.level.playerBreak(world.player, pos);
        // One tick after the break, the open menu has been closed and the player's inventory menu
        // is current again.
        world.tick(1);
        assertSame(world.player.inventoryMenu, world.player.field_7512);
        // Putting another block at the position keeps the old menu invalid, even with the player
        // in range.
        world.level.method_8501(pos, class_2246.field_10327.method_9564());
        assertFalse(menu.method_7597(world.player));
    }

    @Test
    void choosingEffectsWritesTheBlockEntityAndTheNextRefresh() {
        world.pyramid(pos, 4, class_2246.IRON_BLOCK);
        SupportBeaconBlockEntity support = world.place("support_beacon", pos);
        // Records the change counter so the test can check that choosing effects adds to it.
        int changes = support.changes;
        world.choose(pos, class_1294.field_5910, class_1294.field_5924);
        assertTrue(support.changes > changes);
        class_2487 tag = support.method_38244();
        // The effects are saved as raw effect ids under Primary and Secondary.
        assertEquals(class_1291.method_5554(class_1294.field_5910), tag.method_10550("Primary"));
        assertEquals(class_1291.method_5554(class_1294.field_5924), tag.method_10550("Secondary"));
        world.tick(80);
        // Only one beacon is placed in this test, so the first zone is the one it refreshed.
        SupportBeaconBlockEntity.ActiveZone zone = SupportBeaconBlockEntity.activeZones().values().iterator().next();
        assertSame(class_1294.field_5910, zone.primary);
        assertSame(class_1294.field_5924, zone.secondary);
    }

    @Test
    void savingRoundTripsSettingsAndName() {
        GravitationalBeaconBlockEntity grav = world.place("gravitational_beacon", pos);
        world.choose(pos, class_1294.field_5907, class_1294.field_5924);
        // One cycle from the default target mode gives NEUTRAL, as read back after loading.
        grav.cycleTargetMode();
        class_2487 saved = grav.method_38244();
        // Adds the custom name to the saved tag directly, so that loading has to restore it.
        saved.method_10582("CustomName", class_2561.class_2562.method_10867(class_2561.method_43470("Well")));
        GravitationalBeaconBlockEntity loaded = new GravitationalBeaconBlockEntity(pos, grav.method_11010());
        loaded.method_11014(saved);
        // Saving the loaded entity gives back the same tag, so no setting is lost on the round
        // trip.
        assertEquals(saved, loaded.method_38244());
        assertEquals("Well", loaded.method_5477().getString());
        assertEquals(GravitationalTargetMode.NEUTRAL, loaded.targetMode());
        // Loading an empty tag keeps the name, since missing keys leave the fields as they were.
        loaded.method_11014(new class_2487());
        assertEquals("Well", loaded.method_5477().getString());
        assertEquals(loaded.method_38244(), loaded.method_16887());
        // The update tag equals the saved tag, and the update packet carries that same tag.
        assertEquals(loaded.method_16887(), ((class_2622) loaded.method_38235()).tag());
    }

    @Test
    void breakingABeaconClearsItsZoneAtOnceOnTheServerOnly() {
        // Uses the same primary effect that pulls items in GravitationalBeaconTest, with one iron
        // ring.
        world.beacon("gravitational_beacon", pos, 1, class_2246.IRON_BLOCK, class_1294.field_5904, null);
        class_1542 item = new class_1542(class_1299.ITEM, world.level);
        item.method_5814(3, 64, 0);
        item.setItem(new class_1799(class_1802.DIAMOND));
        world.level.method_8649(item);
        world.tick(20);
        assertTrue(item.field_5960);
        // A break on the client level leaves the server's one zone in place.
        world.client.field_1687.playerBreak(new class_1657(world.client.field_1687), pos);
        assertEquals(1, GravitationalBeaconBlockEntity.activeZones().size());
        // A break on the server removes the zone at once, with no tick in between, and resets the
        // item's flag and its no-gravity setting.
        world.level.playerBreak(world.player, pos);
        assertTrue(GravitationalBeaconBlockEntity.activeZones().isEmpty());
        assertFalse(item.field_5960);
        assertFalse(item.isNoGravity());
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void theClientsBeamFollowsThePyramidFromTheNextScanInTheBlockColour() {
        world.place("weather_beacon", pos);
        class_2586 weather = world.client.field_1687.method_8321(pos);
        class_827 renderer = class_5616.get(TelsaTraFabric1201Registry.WEATHER_BEACON_BLOCK_ENTITY_TYPE).create(null);
        class_822.DRAWN.clear();
        renderer.method_3569(weather, 0.0F, new class_4587(), null, 0, 0);
        // Before any pyramid exists, the renderer draws no beam.
        assertTrue(class_822.DRAWN.isEmpty());
        world.pyramid(pos, 1, class_2246.IRON_BLOCK);
        // After the next scan, the client entity has a level and the renderer draws one segment
        // 1024 high, using the colour array of the dye.
        world.tick(20);
        renderer.method_3569(weather, 0.0F, new class_4587(), null, 0, 0);
        assertEquals(1, class_822.DRAWN.size());
        assertEquals(1024, class_822.DRAWN.get(0).height());
        assertSame(class_1767.field_7946.method_7787(), class_822.DRAWN.get(0).colors());
        assertTrue(renderer.method_33892(weather, new class_243(200, 300, 150)));
        assertFalse(renderer.method_33892(weather, new class_243(200, 64, 200)));
        // Breaking one first-ring block makes the pyramid incomplete, so after the next scan the
        // beam is gone again.
        world.level.playerBreak(world.player, pos.method_10069(1, -1, 1));
        world.tick(20);
        class_822.DRAWN.clear();
        renderer.method_3569(weather, 0.0F, new class_4587(), null, 0, 0);
        assertTrue(class_822.DRAWN.isEmpty());
    }
}
