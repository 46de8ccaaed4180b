/*
 * Applies weather beacon effects at the end of each server tick. It prunes stale zones and drops
 * zones whose block has gone. For each remaining zone, it sends each player inside the zone's cube
 * either a locked time of day or per-player weather packets, and also applies periodic snow, mob
 * burning and farmland drying. Per-player state persists across ticks in three UUID maps: the
 * locked time, a short restore countdown and the last weather mode synced. After all zones,
 * players who were in no zone this tick get their real time restored after a delay and their
 * weather sync cleared.
 */
package com.telsatra.loader.fabric_1_20_1;

import com.telsatra.util.PyramidMaterial;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1547;
import net.minecraft.class_1576;
import net.minecraft.class_1593;
import net.minecraft.class_1639;
import net.minecraft.class_1642;
import net.minecraft.class_1799;
import net.minecraft.class_1928;
import net.minecraft.class_1944;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2344;
import net.minecraft.class_238;
import net.minecraft.class_2488;
import net.minecraft.class_2668;
import net.minecraft.class_2673;
import net.minecraft.class_2680;
import net.minecraft.class_2761;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class WeatherBeaconRuntime {
    /** Per-player lock state, tracked across ticks so we can restore time on exit. */
    private static final Map<UUID, Long> LOCKED_TIME = new HashMap<>();
    /**
     * Counts consecutive ticks a time-locked player has spent outside every zone. The entry is
     * removed as soon as the player is found in a zone again.
     */
    private static final Map<UUID, Integer> RESTORE_DELAY = new HashMap<>();
    /** Last weather mode sent to each player (null == no zone). Used to avoid spamming clients. */
    private static final Map<UUID, WeatherPrimaryMode> SYNCED_WEATHER = new HashMap<>();

    private WeatherBeaconRuntime() {
    }

    static void register() {
        // Nothing in this class runs until this has been called.
        ServerTickEvents.END_SERVER_TICK.register(WeatherBeaconRuntime::tick);
    }

    /** Re-sends the locked day time to players inside time-locked zones of this level. */
    public static void resyncLockedTimes(class_3218 level) {
        // Only zones in this level's dimension that carry a time lock are considered. The area is
        // the same cube that tick uses.
        for (WeatherBeaconBlockEntity.ActiveZone zone : WeatherBeaconBlockEntity.activeZones().values()) {
            if (!zone.dimension.equals(level.method_27983())) {
                continue;
            }
            Long lockedDayTime = zone.lockedDayTime();
            if (lockedDayTime == null) {
                continue;
            }
            class_238 area = new class_238(zone.pos).method_1014(zone.radius());
            for (class_3222 player : level.method_18467(class_3222.class, area)) {
                sendLockedTime(player, level, lockedDayTime);
            }
        }
    }

    private static void tick(MinecraftServer server) {
        // The overworld's game time is used to prune zones of every dimension.
        WeatherBeaconBlockEntity.pruneZones(server.method_30002().method_8510());
        Set<UUID> affectedThisTick = new HashSet<>();
        // Iterates over a copy, because clearZone removes entries from the shared map during the
        // loop.
        for (WeatherBeaconBlockEntity.ActiveZone zone : new ArrayList<>(WeatherBeaconBlockEntity.activeZones().values())) {
            class_3218 level = server.method_3847(zone.dimension);
            // Zones whose dimension has no level are skipped and left for the TTL to prune.
            if (level == null) {
                continue;
            }
            if (!WeatherBeaconBlockEntity.isBeaconActive(level, zone.pos)) {
                WeatherBeaconBlockEntity.clearZone(level, zone.pos);
                continue;
            }

            // The beacon's block box grown by radius on every side. For example, radius 30 around
            // (0, 64, 0) spans x and z from -30 to 31 and y from 34 to 95.
            class_238 area = new class_238(zone.pos).method_1014(zone.radius());
            Long lockedDayTime = zone.lockedDayTime();
            boolean lockDay = zone.lockDay();
            // Null when the primary maps to no mode or the pyramid is below that mode's minimum
            // level.
            WeatherPrimaryMode activeMode = activeWeatherMode(zone);

            if (activeMode != null) {
                BeaconAmbientEffects.weatherAura(level, zone.pos, zone.radius(), activeMode);
            }

            for (class_3222 player : level.method_18467(class_3222.class, area)) {
                affectedThisTick.add(player.method_5667());
                // Each zone containing the player handles them in turn, so when zones overlap, the
                // last zone processed sends the final packets of the tick.
                RESTORE_DELAY.remove(player.method_5667());

                // A time lock takes precedence over weather. The player is synced to no mode with
                // force, which resends the sync on every tick while they stay locked.
                if (lockedDayTime != null) {
                    LOCKED_TIME.put(player.method_5667(), lockedDayTime);
                    sendLockedTime(player, level, lockedDayTime);
                    // Time Lock owns the sky; don't fight with weather aura.
                    syncWeatherMode(player, null, true);
                } else {
                    applyPrimaryWeather(player, zone);
                    // The mode is resent every 40 server ticks even if unchanged; otherwise it is
                    // only sent when it changes.
                    syncWeatherMode(player, activeMode, server.method_3780() % 40 == 0);
                }
            }

            // Snow accumulates every 16 ticks, and only while SNOW is active, meaning its minimum
            // pyramid level is met.
            if (activeMode == WeatherPrimaryMode.SNOW && server.method_3780() % 16 == 0) {
                accumulateSnow(level, zone);
            }
            if (lockDay) {
                // Mob burning runs on every tick for day-locked zones.
                applyLockDayBurn(level, area);
            }
            // Unlike snow, this uses primaryMode directly, so the mode's minimum pyramid level
            // does not apply.
            if (server.method_3780() % 40 == 0 && zone.primaryMode() == WeatherPrimaryMode.DROUGHT) {
                applyDroughtFarmland(level, zone);
            }
        }

        // Restore vanilla daylight time once players have left every zone.
        for (UUID playerId : new HashSet<>(LOCKED_TIME.keySet())) {
            if (affectedThisTick.contains(playerId)) {
                continue;
            }
            // A player away from every zone keeps the locked sky for two ticks. Away-ticks 1 and 2
            // store 1 and 2; on the third the entries are cleared and the real time is sent.
            int delay = RESTORE_DELAY.getOrDefault(playerId, 0) + 1;
            if (delay < 3) {
                RESTORE_DELAY.put(playerId, delay);
                continue;
            }
            RESTORE_DELAY.remove(playerId);
            LOCKED_TIME.remove(playerId);
            class_3222 player = server.method_3760().method_14602(playerId);
            // Offline players are simply forgotten. The restore uses the level the player is in
            // now.
            if (player != null && player.method_37908() instanceof class_3218 level) {
                restoreTime(player, level);
            }
        }

        // Drop weather-zone sync for players who left the area.
        for (UUID playerId : new HashSet<>(SYNCED_WEATHER.keySet())) {
            // Players who left all zones get one null sync to clear their client weather. Offline
            // players are dropped without a packet.
            if (affectedThisTick.contains(playerId)) {
                continue;
            }
            SYNCED_WEATHER.remove(playerId);
            class_3222 player = server.method_3760().method_14602(playerId);
            if (player != null) {
                TelsaTraNetworking.sendWeatherZoneSync(player, null);
            }
        }
    }

    private static WeatherPrimaryMode activeWeatherMode(WeatherBeaconBlockEntity.ActiveZone zone) {
        WeatherPrimaryMode mode = zone.primaryMode();
        if (mode == null) {
            return null;
        }
        // For example, a mode whose minPyramidLevel is 3 stays inactive on a 2-level pyramid.
        if (zone.levels < mode.minPyramidLevel()) {
            return null;
        }
        return mode;
    }

    private static void syncWeatherMode(class_3222 player, WeatherPrimaryMode mode, boolean force) {
        WeatherPrimaryMode previous = SYNCED_WEATHER.get(player.method_5667());
        // previous is null both for a player never synced and for one synced with no mode. So an
        // unforced null sync to a new player sends nothing.
        if (!force && previous == mode) {
            return;
        }
        SYNCED_WEATHER.put(player.method_5667(), mode);
        TelsaTraNetworking.sendWeatherZoneSync(player, mode);
    }

    private static void applyPrimaryWeather(class_3222 player, WeatherBeaconBlockEntity.ActiveZone zone) {
        WeatherPrimaryMode mode = activeWeatherMode(zone);
        if (mode == null) {
            return;
        }
        float intensity = weatherIntensity(zone.material);
        switch (mode) {
            case CLEAR -> {
                // Each case sends fixed game-state packets to this player only, so the level's
                // real weather is untouched. Each value carried is either 0 or the zone intensity.
                player.field_13987.method_14364(new class_2668(class_2668.field_25647, 0.0F));
                player.field_13987.method_14364(new class_2668(class_2668.field_25652, 0.0F));
                player.field_13987.method_14364(new class_2668(class_2668.field_25653, 0.0F));
            }
            case RAIN -> {
                player.field_13987.method_14364(new class_2668(class_2668.field_25646, 0.0F));
                player.field_13987.method_14364(new class_2668(class_2668.field_25652, intensity));
                player.field_13987.method_14364(new class_2668(class_2668.field_25653, 0.0F));
            }
            case THUNDER -> {
                player.field_13987.method_14364(new class_2668(class_2668.field_25646, 0.0F));
                player.field_13987.method_14364(new class_2668(class_2668.field_25652, intensity));
                player.field_13987.method_14364(new class_2668(class_2668.field_25653, intensity));
                // The chance per tick is 8% times intensity. For example, tier 2 gives intensity
                // 0.69 and roughly a 5.5% chance of the world event at the beacon.
                if (player.method_37908().method_8409().method_43057() < 0.08F * intensity) {
                    player.field_13987.method_14364(new class_2673(3002, zone.pos, 0, false));
                }
            }
            case SNOW -> {
                player.field_13987.method_14364(new class_2668(class_2668.field_25646, 0.0F));
                player.field_13987.method_14364(new class_2668(class_2668.field_25652, intensity));
                player.field_13987.method_14364(new class_2668(class_2668.field_25653, 0.0F));
                // Adds 2 per tick, capped at 140 plus 20 per support tier. For example, tier 2
                // caps at 180.
                player.method_32317(Math.min(player.method_32312() + 2, 140 + zone.material.supportTier() * 20));
            }
            case DROUGHT -> {
                player.field_13987.method_14364(new class_2668(class_2668.field_25647, 0.0F));
                player.field_13987.method_14364(new class_2668(class_2668.field_25652, 0.0F));
            }
            default -> {
            }
        }
    }

    private static void accumulateSnow(class_3218 level, WeatherBeaconBlockEntity.ActiveZone zone) {
        // The game rule value caps layer growth; a value of 0 or less disables accumulation.
        // Layers also never go past 8.
        int maxLayers = level.method_8450().method_8356(class_1928.field_40883);
        if (maxLayers <= 0) {
            return;
        }
        int radius = zone.radius();
        class_2338 center = zone.pos;
        // At least 6 random columns per run, more for large zones: radius 50 gives 12.
        int attempts = Math.max(6, radius / 4);
        for (int i = 0; i < attempts; i++) {
            // The random offset covers 0..2r, so x and z fall uniformly in center ± radius
            // inclusive.
            int x = center.method_10263() + level.field_9229.method_43048(radius * 2 + 1) - radius;
            int z = center.method_10260() + level.field_9229.method_43048(radius * 2 + 1) - radius;
            // The heightmap gives the position just above the top block of the column, which is
            // where snow is placed or grown.
            class_2338 surface = level.method_8598(class_2902.class_2903.field_13197, new class_2338(x, 0, z));
            // Columns below the level's minimum height, or at or above y 256, are skipped.
            if (surface.method_10264() < level.method_31607() || surface.method_10264() >= 256) {
                continue;
            }
            // Positions with a light level of 10 or more of this type get no snow.
            if (level.method_8314(class_1944.field_9282, surface) >= 10) {
                continue;
            }
            class_2680 state = level.method_8320(surface);
            if (state.method_27852(class_2246.field_10477)) {
                int layers = state.method_11654(class_2488.field_11518);
                if (layers < Math.min(maxLayers, 8)) {
                    class_2680 grown = state.method_11657(class_2488.field_11518, layers + 1);
                    class_2248.method_9582(state, grown, level, surface);
                    level.method_8501(surface, grown);
                }
            } else if (state.method_26215()) {
                class_2680 snow = class_2246.field_10477.method_9564();
                // New snow is placed only where the snow block state says it can stay at that
                // position.
                if (snow.method_26184(level, surface)) {
                    level.method_8501(surface, snow);
                }
            }
        }
    }

    private static void applyLockDayBurn(class_3218 level, class_238 area) {
        for (class_1308 mob : level.method_18467(class_1308.class, area)) {
            // Only mobs that burn in daylight are considered, and only if they are not in water
            // and both flags are clear.
            if (!burnsInDaylight(mob) || mob.method_5637() || mob.field_27857 || mob.field_28628) {
                continue;
            }
            // Sky visibility is tested at the mob's eye height.
            class_2338 skyPos = class_2338.method_49637(mob.method_23317(), mob.method_23320(), mob.method_23321());
            if (!level.method_8311(skyPos)) {
                continue;
            }
            class_1799 helmet = mob.method_6118(class_1304.field_6169);
            // A helmet shields the head. A damageable helmet loses 0 or 1 durability per tick and
            // breaks once its damage reaches the maximum, emptying the slot. Only a bare head is
            // set on fire, for 8 seconds.
            if (!helmet.method_7960()) {
                if (helmet.method_7963()) {
                    helmet.method_7974(helmet.method_7919() + level.field_9229.method_43048(2));
                    if (helmet.method_7919() >= helmet.method_7936()) {
                        mob.method_20235(class_1304.field_6169);
                        mob.method_5673(class_1304.field_6169, class_1799.field_8037);
                    }
                }
            } else {
                mob.method_5639(8);
            }
        }
    }

    private static boolean burnsInDaylight(class_1308 mob) {
        // These two subtypes are excluded even though their parent types burn.
        if (mob instanceof class_1576 || mob instanceof class_1639) {
            return false;
        }
        return mob instanceof class_1642
                || mob instanceof class_1547
                || mob instanceof class_1593;
    }

    private static void applyDroughtFarmland(class_3218 level, WeatherBeaconBlockEntity.ActiveZone zone) {
        int radius = zone.radius();
        class_2338 center = zone.pos;
        // Scans from 2 blocks below the beacon up to its own y, radius blocks each way. Radius 30
        // gives 61×3×61 = 11163 positions every 40 ticks.
        for (class_2338 pos : class_2338.method_10097(
                center.method_10069(-radius, -2, -radius),
                center.method_10069(radius, 0, radius))) {
            class_2680 state = level.method_8320(pos);
            if (state.method_27852(class_2246.field_10362)) {
                // Farmland moisture is set to 0 with flag 2, so clients are updated. Farmland that
                // is already dry is still rewritten.
                level.method_8652(pos, state.method_11657(class_2344.field_11009, 0), 2);
            }
        }
    }

    private static float weatherIntensity(PyramidMaterial material) {
        // For example, tier 0 gives 0.45, tier 2 gives 0.69, and tier 5 gives 1.05, which is
        // capped to 1.0.
        return Math.min(1.0F, 0.45F + material.supportTier() * 0.12F);
    }

    private static void sendLockedTime(class_3222 player, class_3218 level, long dayTime) {
        // Sends the real game time with the locked day time and the daylight-cycle flag off, so
        // this player's sky stays fixed.
        player.field_13987.method_14364(new class_2761(level.method_8510(), dayTime, false));
    }

    private static void restoreTime(class_3222 player, class_3218 level) {
        boolean daylightCycle = level.method_8450().method_8355(class_1928.field_19396);
        // Sends the level's actual day time and its daylight-cycle game rule, so the player's sky
        // resumes normal motion.
        player.field_13987.method_14364(new class_2761(level.method_8510(), level.method_8532(), daylightCycle));
    }
}
