/*
 * Builds particle effects around a beacon position for the players near it. weatherAura,
 * gravitationalAura and harvestAura each pick a particle and a count, then hand them to
 * spawnAroundPlayers. Each may also add an extra burst at the beacon itself. spawnAroundPlayers
 * finds every class_3222 in a box built from center and radius. For each one it scatters the given
 * count near that player's eye and adds two particles just above the center block. The extra
 * bursts are gated by a random value for THUNDER, or by method_8510 modulo 40 or 30.
 */
package com.telsatra.loader.fabric_1_20_1;

import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_2400;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Ambient particle helpers for the TelsaTra beacons. Each method spawns one batch of particles
 * for the level it is given.
 */
final class BeaconAmbientEffects {
    private BeaconAmbientEffects() {
    }

    static void weatherAura(class_3218 level, class_2338 center, int radius, WeatherPrimaryMode mode) {
        // A null mode returns before either switch, because switching on a null enum throws
        // NullPointerException.
        if (mode == null) return;
        // Both switch expressions have no default, so they must name every WeatherPrimaryMode
        // constant. RAIN and THUNDER share a particle type but get different counts.
        class_2400 particleType = switch (mode) {
            case SNOW -> class_2398.field_28013;
            case RAIN, THUNDER -> class_2398.field_11242;
            case CLEAR -> class_2398.field_11207;
            case DROUGHT -> class_2398.field_11251;
        };
        int count = switch (mode) {
            case SNOW -> 14;
            case RAIN -> 10;
            case THUNDER -> 12;
            case CLEAR -> 6;
            case DROUGHT -> 5;
        };
        spawnAroundPlayers(level, center, radius, particleType, count);
        // Only THUNDER gets this burst, and only when the random draw is below 0.15f. Adding 0.5
        // on x and z centres it on the block column.
        if (mode == WeatherPrimaryMode.THUNDER && level.field_9229.method_43057() < 0.15f) {
            level.method_14199(class_2398.field_29644, center.method_10263() + 0.5, center.method_10264() + 1.5, center.method_10260() + 0.5, 8, 0.4, 0.6, 0.4, 0.02);
        }
    }

    static void gravitationalAura(class_3218 level, class_2338 center, double radius) {
        // The double radius is truncated for the player search, so 4.9 searches with 4. The burst
        // below still spreads by the untruncated radius * 0.35.
        spawnAroundPlayers(level, center, (int) radius, class_2398.field_11214, 10);
        // The burst fires only when method_8510() is an exact multiple of 40; harvestAura uses 30
        // instead.
        if (level.method_8510() % 40L == 0L) {
            level.method_14199(class_2398.field_23190, center.method_10263() + 0.5, center.method_10264() + 0.8, center.method_10260() + 0.5, 16, radius * 0.35, 0.5, radius * 0.35, 0.04);
        }
    }

    static void harvestAura(class_3218 level, class_2338 center, int radius) {
        spawnAroundPlayers(level, center, radius, class_2398.field_11211, 8);
        if (level.method_8510() % 30L == 0L) {
            level.method_14199(class_2398.field_17741, center.method_10263() + 0.5, center.method_10264() + 0.5, center.method_10260() + 0.5, 12, radius * 0.4, 0.3, radius * 0.4, 0.0);
        }
    }

    private static void spawnAroundPlayers(class_3218 level, class_2338 center, int radius, class_2394 particle, int countPerPlayer) {
        class_238 area = new class_238(center).method_1014(radius);
        for (class_3222 player : level.method_18467(class_3222.class, area)) {
            class_243 eye = player.method_33571();
            for (int i = 0; i < countPerPlayer; i++) {
                // Offsets are (draw - 0.5) * radius on x and z. With radius 10 and a draw of 0.7,
                // x is the eye x + 2.0. For y the offset is draw * 6 - 1, so the same draw gives
                // eye y + 3.2.
                double x = eye.field_1352 + (level.field_9229.method_43058() - 0.5) * radius;
                double z = eye.field_1350 + (level.field_9229.method_43058() - 0.5) * radius;
                double y = eye.field_1351 + level.field_9229.method_43058() * 6.0 - 1.0;
                level.method_14166(player, particle, true, x, y, z, 1, 0.0, 0.0, 0.0, 0.01);
            }
            // This runs once per player found, so the marker above the center is sent with every
            // player's batch whatever particle was passed in.
            level.method_14166(player, class_2398.field_11207, true, center.method_10263() + 0.5, center.method_10264() + 0.6, center.method_10260() + 0.5, 2, 0.15, 0.2, 0.15, 0.01);
        }
    }
}
