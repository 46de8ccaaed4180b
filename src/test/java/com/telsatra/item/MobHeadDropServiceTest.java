/*
 * Tests MobHeadDropService's head drops with a Random whose nextDouble always returns a chosen
 * value, so each roll's outcome is known in advance.
 */
package com.telsatra.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Optional;
import java.util.Random;

import org.junit.jupiter.api.Test;

class MobHeadDropServiceTest {
    private final MobHeadDropService service = new MobHeadDropService();

    /**
     * Overrides only nextDouble, so the roll the service draws from it is the given value.
     */
    private static Random rolling(double value) {
        return new Random() {
            @Override
            public double nextDouble() {
                return value;
            }
        };
    }

    @Test
    void vanillaMobDropsItsVanillaHead() {
        assertEquals(Optional.of("minecraft:skeleton_skull"), service.tryRollHeadDrop("minecraft:skeleton", rolling(0.0)));
    }

    @Test
    void moddedMobDropsATelsatraHead() {
        // A mob outside the vanilla namespace has to be added first; its head id keeps the path
        // and takes the telsatra namespace, so "mymod:imp" gives "telsatra:imp_head".
        service.addSupportedMob("mymod:imp");
        assertEquals(Optional.of("telsatra:imp_head"), service.tryRollHeadDrop("mymod:imp", rolling(0.0)));
    }

    @Test
    void excludedMobIsNeverAdded() {
        // Adding an excluded mob is ignored: it never joins the supported ids, never rolls a head,
        // and keeps its vanilla drops.
        service.addSupportedMob("minecraft:wither_skeleton");
        assertFalse(service.getSupportedMobIds().contains("minecraft:wither_skeleton"));
        assertTrue(service.tryRollHeadDrop("minecraft:wither_skeleton", rolling(0.0)).isEmpty());
        assertTrue(service.keepsVanillaDrops("minecraft:wither_skeleton"));
    }

    @Test
    void onlyRollsBelowOnePercentDrop() {
        // A roll of 0.00999 drops and a roll of exactly 0.01 does not, so a head drops only when
        // the roll is strictly below one percent.
        assertTrue(service.tryRollHeadDrop("minecraft:zombie", rolling(0.00999)).isPresent());
        assertTrue(service.tryRollHeadDrop("minecraft:zombie", rolling(0.01)).isEmpty());
    }
}
