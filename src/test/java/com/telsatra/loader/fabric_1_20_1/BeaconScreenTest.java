/*
 * Drives beacon screens end to end in a TestWorld. Each test places a beacon block, opens its menu
 * on the server, builds the screen on the client, and then inspects the screen's widgets and the
 * blits it records into a graphics object. Power buttons and mode buttons are picked out of the
 * screen's renderables by their type. Tooltip and label text are read back as a translation key
 * and its first argument. A mode-button press is checked in three places: on the client label, in
 * the packets recorded by ClientPlayNetworking, and on the server block entity.
 */
package com.telsatra.loader.fabric_1_20_1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telsatra.registry.CommonContentIds;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1058;
import net.minecraft.class_1291;
import net.minecraft.class_1294;
import net.minecraft.class_1704;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_3908;
import net.minecraft.class_3965;
import net.minecraft.class_4185;
import net.minecraft.class_466;
import net.minecraft.class_5250;

import org.junit.jupiter.api.Test;

class BeaconScreenTest {
    /**
     * Seven effects, one for each power button in button order; the first effect appears again in
     * the last slot. The tests use them to get the expected vanilla tooltip keys and to look up
     * icon textures.
     */
    private static final class_1291[] SLOTS = {class_1294.field_5904, class_1294.field_5917, class_1294.field_5907, class_1294.field_5913,
            class_1294.field_5910, class_1294.field_5924, class_1294.field_5904};
    /**
     * A new world for each test, so beacons, zones and sent packets do not carry over from one
     * test to the next.
     */
    private final TestWorld world = new TestWorld();
    private final class_2338 pos = new class_2338(0, 64, 0);

    /**
     * Places the beacon, loaded with a stored target mode other than 0 and given a pyramid so that its
     * next scan sends it to the client, then opens it.
     */
    private class_466 open(String id, class_2561 title, int storedMode) {
        // Clears the position first, so a single test can open several beacons at the same spot in
        // a loop.
        world.level.method_8501(pos, class_2246.AIR.method_9564());
        class_2586 server = world.place(id, pos);
        if (storedMode != 0) {
            // Writes the mode into the beacon's saved tag and loads the tag back, so the beacon
            // acts as if it had been loaded with that mode.
            class_2487 tag = server.method_38244();
            tag.method_10569("TargetMode", storedMode);
            server.method_11014(tag);
            world.pyramid(pos, 1, class_2246.IRON_BLOCK);
            world.tick(80);
        }
        return screen(title);
    }

    /** Opens the beacon on the server, then its screen on the client with the beacon under the crosshair. */
    private class_466 screen(class_2561 title) {
        world.client.field_1765 = new class_3965(pos);
        world.level.use(world.player, pos);
        // With a null title, the title falls back to the block entity's own display name. A caller
        // can pass a literal title to show the screen as if the beacon had been renamed.
        class_466 screen = new class_466((class_1704) world.player.field_7512, world.player.getInventory(),
                title != null ? title : ((class_3908) world.level.method_8321(pos)).method_5476());
        world.client.setScreen(screen);
        screen.method_25393();
        return screen;
    }

    private static List<class_466.class_469> powerButtons(class_466 screen) {
        // Button order follows the order of the renderables, which is the order the tests index as
        // slots 0 to 6.
        return screen.renderables().stream().filter(w -> w instanceof class_466.class_469).map(w -> (class_466.class_469) w).toList();
    }

    private static List<class_4185> modeButtons(class_466 screen) {
        // Mode buttons are found by type alone, so a screen without one gives an empty list rather
        // than an error.
        return screen.renderables().stream().filter(w -> w instanceof class_4185).map(w -> (class_4185) w).toList();
    }

    private static String key(class_2561 text) {
        return ((class_5250) text).key();
    }

    /** The mode a button label or a server message names. */
    private static Object mode(class_2561 text) {
        // The mode is the first format argument of the text, so a button label and a chat message
        // can be compared even when their wording differs.
        return ((class_5250) text).args()[0];
    }

    @Test
    void everyPowerButtonShowsItsBeaconsOwnTranslatedTooltip() {
        // Each row begins with the key segment for a beacon, followed by its seven option names.
        // The rows are in the order of BEACON_BLOCK_IDS. For example, row 0, slot 0 expects
        // "telsatra.weather.option.clear".
        String[][] options = {
                {"weather", "clear", "rain", "thunder", "snow", "drought", "lock_day", "lock_night"},
                {"harvest", "growth_boost", "soil_moisture", "bonemeal_pulse", "weed_shield", "rich_harvest", "auto_reap", "bee_harmony"},
                {"grav", "item_attract", "item_repel", "mob_attract", "mob_repel", "gravity_well", "contact_damage", "redstone_toggle"},
                {"offensive", "weakness", "slowness", "glowing", "poison", "wither", "lightning", "blindness_ai"},
                {"support", "fortune_luck", "attack_swiftness", "reach", "night_vision", "max_health", "slow_saturation", "fly"}};
        for (int beacon = 0; beacon < options.length; beacon++) {
            List<class_466.class_469> buttons = powerButtons(open(CommonContentIds.BEACON_BLOCK_IDS.get(beacon), null, 0));
            assertEquals(7, buttons.size());
            for (int slot = 0; slot < 7; slot++) {
                String expected = "telsatra." + options[beacon][0] + ".option." + options[beacon][slot + 1];
                class_2561 tooltip = buttons.get(slot).getTooltip().message();
                assertEquals(expected, key(tooltip));
                // Checks that the key has a translation, and not just the expected spelling; the
                // key doubles as the failure message.
                assertTrue(class_5250.hasTranslation(expected), expected);
            }
        }
    }

    @Test
    void aVanillaOrRenamedBeaconKeepsVanillaTooltipsIconsAndNoModeButton() {
        // A literal title in place of the block's translated name makes the offensive screen fall
        // back to vanilla tooltips and a vanilla icon, with no mode button. Only slots 0 to 5 are
        // checked.
        class_466 screen = open("offensive_beacon", class_2561.method_43470("Camp"), 0);
        List<class_466.class_469> buttons = powerButtons(screen);
        for (int slot = 0; slot < 6; slot++) {
            assertEquals(SLOTS[slot].method_5567(), key(buttons.get(slot).getTooltip().message()));
        }
        assertTrue(modeButtons(screen).isEmpty());
        class_332 graphics = new class_332();
        screen.method_25394(graphics, 0, 0, 0.0F);
        // The first recorded blit is the vanilla speed sprite, not a telsatra texture.
        assertEquals(new class_2960("minecraft", "speed"), graphics.drawn.get(0).sprite().name());
    }

    @Test
    void customIconsDrawTheirTextureInsetTwoPixels() {
        for (String id : List.of("gravitational_beacon", "weather_beacon", "harvest_beacon")) {
            class_466 screen = open(id, null, 0);
            class_332 graphics = new class_332();
            screen.method_25394(graphics, 0, 0, 0.0F);
            List<class_466.class_469> buttons = powerButtons(screen);
            // Exactly seven blits are recorded, one for each power button.
            assertEquals(7, graphics.drawn.size());
            for (int slot = 0; slot < 7; slot++) {
                class_339 button = buttons.get(slot);
                // The tier argument is slot / 2 for slots 0 to 4 (giving 0, 0, 1, 1, 2) and 3 for
                // slots 5 and 6; the last flag is true only for slots 0 to 4. Each texture is
                // drawn at 18 by 18, offset by 2 from the button's corner.
                class_2960 texture = BeaconGuiIcons.textureFor(screen.method_25440(), SLOTS[slot], slot >= 5 ? 3 : slot / 2, slot < 5);
                assertEquals(new class_332.Blit(texture, null, button.method_46426() + 2, button.method_46427() + 2, 18, 18), graphics.drawn.get(slot));
            }
        }
        // The sprite given to the button is keyed as the atlas keys it.
        assertEquals(new class_2960("telsatra", "gui/beacon/grav/item_attract"),
                BeaconGuiIcons.spriteFor(class_2561.method_43471("block.telsatra.gravitational_beacon"), SLOTS[0], 0, true).name());
    }

    @Test
    void supportAndOffensiveButtonsTakeRemappedVanillaSprites() {
        class_332 graphics = new class_332();
        open("support_beacon", null, 0).method_25394(graphics, 0, 0, 0.0F);
        // The sprite paths are listed in slot order; each support option draws a vanilla sprite.
        assertEquals(List.of("luck", "haste", "dolphins_grace", "night_vision", "health_boost", "saturation", "slow_falling"),
                graphics.drawn.stream().map(blit -> blit.sprite().name().method_12832()).toList());
        graphics = new class_332();
        open("offensive_beacon", null, 0).method_25394(graphics, 0, 0, 0.0F);
        class_1058 weakness = graphics.drawn.get(0).sprite();
        assertEquals("weakness", weakness.name().method_12832());
    }

    @Test
    void offensiveModeButtonStartsFromTheBeaconAndCyclesItOnTheServer() {
        class_466 screen = open("offensive_beacon", null, 1);
        List<class_4185> modes = modeButtons(screen);
        // The offensive screen has exactly one mode button, and its label starts from the stored
        // mode 1.
        assertEquals(1, modes.size());
        class_4185 button = modes.get(0);
        // The 230 x 219 screen centred in the 427 x 240 GUI has its corner at (98, 10).
        assertEquals(List.of(98 + 36, 10 + 88, 158, 20), List.of(button.method_46426(), button.method_46427(), button.getWidth(), button.getHeight()));
        assertEquals("Targets: Hostile and Neutral Mobs", button.getMessage().getString());
        // Clears the sent list so that it holds only the packet from this press.
        ClientPlayNetworking.SENT.clear();
        // One press moves the label to the next mode, sends one cycle packet, and leaves the
        // server's block entity in ALL_ENTITIES as well.
        button.onPress();
        assertEquals("Targets: All Creatures but Players", button.getMessage().getString());
        assertEquals(List.of(TelsaTraNetworking.CYCLE_OFFENSIVE_MODE), ClientPlayNetworking.SENT);
        assertEquals(OffensiveTargetMode.ALL_ENTITIES, ((OffensiveBeaconBlockEntity) world.level.method_8321(pos)).mode());
    }

    @Test
    void gravitationalTargetButtonCyclesAndOtherScreensGetNone() {
        // The gravitational beacon stored with mode 3 shows "All Mobs", and one press turns both
        // the label and the server's entity to HOSTILE.
        class_4185 button = modeButtons(open("gravitational_beacon", null, 3)).get(0);
        assertEquals("Moves: All Mobs", button.getMessage().getString());
        button.onPress();
        assertEquals("Moves: Hostile Mobs", button.getMessage().getString());
        assertEquals(GravitationalTargetMode.HOSTILE, ((GravitationalBeaconBlockEntity) world.level.method_8321(pos)).targetMode());
        // The harvest screen has no mode button.
        assertTrue(modeButtons(open("harvest_beacon", null, 0)).isEmpty());
    }

    @Test
    void aReopenedModeButtonShowsTheServersModeAndPressesOnInStepWithIt() {
        for (String id : List.of("offensive_beacon", "gravitational_beacon")) {
            // Presses once on a fresh beacon, closes the menu, and then reopens it with screen
            // instead of open, so the beacon and its changed mode stay in place.
            modeButtons(open(id, null, 0)).get(0).onPress();
            world.player.closeContainer();
            class_4185 button = modeButtons(screen(null)).get(0);
            // After reopening, and again after another press, the label's mode matches the last
            // message the server sent, so the client and the server stay in step.
            assertEquals(mode(world.player.messages.get(world.player.messages.size() - 1)), mode(button.getMessage()));
            button.onPress();
            assertEquals(mode(world.player.messages.get(world.player.messages.size() - 1)), mode(button.getMessage()));
        }
    }

    @Test
    void anOutOfRangeStoredModeIsClampedForTheLabel() {
        // A stored mode of 7 is out of range, and its label shows the same mode as ALL_ENTITIES.
        assertEquals("Targets: All Creatures but Players", modeButtons(open("offensive_beacon", null, 7)).get(0).getMessage().getString());
    }

    @Test
    void everyNameAndEveryCustomTextureShips() {
        for (String id : CommonContentIds.BEACON_BLOCK_IDS) {
            assertTrue(class_5250.hasTranslation("block.telsatra." + id), id);
        }
        for (OffensiveTargetMode mode : OffensiveTargetMode.values()) {
            assertTrue(class_5250.hasTranslation(key(mode.displayName())));
        }
        for (GravitationalTargetMode mode : GravitationalTargetMode.values()) {
            assertTrue(class_5250.hasTranslation(key(mode.displayName())));
        }
        for (String key : List.of("telsatra.offensive.mode.current", "telsatra.grav.target.current")) {
            assertTrue(class_5250.hasTranslation(key), key);
        }
        for (String beacon : List.of("gravitational_beacon", "weather_beacon", "harvest_beacon")) {
            class_2561 title = class_2561.method_43471("block.telsatra." + beacon);
            for (int slot = 0; slot < 7; slot++) {
                class_2960 texture = BeaconGuiIcons.textureFor(title, SLOTS[slot], slot >= 5 ? 3 : slot / 2, slot < 5);
                // Only telsatra textures must exist as classpath resources under assets/telsatra;
                // textures from other namespaces are skipped.
                if (texture.method_12836().equals("telsatra")) {
                    assertNotNull(ClassLoader.getSystemResource("assets/telsatra/" + texture.method_12832()), texture.toString());
                }
            }
        }
    }
}
