/*
 * Applies Harvest Beacon effects on the server. register hooks a tick handler and a post-break
 * handler into Fabric events. Every 20 ticks the tick handler prunes stale zones, then visits each
 * ActiveZone whose world and beacon block still exist and whose primary maps to a
 * HarvestPrimaryMode the pyramid level allows. For each such zone it plays the aura, runs that
 * mode's effect, and also auto-reaps or boosts bees when the zone's secondary selection enables
 * them. Tier is the pyramid material's supportTier plus 1, and it scales crop limits, bonus
 * produce and bee effects. The break hook adds Rich Harvest produce when a player breaks a crop by
 * hand.
 */
package com.telsatra.loader.fabric_1_20_1;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_2344;
import net.minecraft.class_238;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3830;
import net.minecraft.class_4466;
import net.minecraft.server.MinecraftServer;

/**
 * Harvest Beacon runtime for Fabric 1.20.1: crop growth boosts, alternate
 * pyramid bonus modes and a post-break bonus-drop hook.
 */
final class HarvestBeaconRuntime {
    private HarvestBeaconRuntime() {}

    /**
     * Calling this again registers both handlers a second time.
     */
    static void register() {
        ServerTickEvents.END_SERVER_TICK.register(HarvestBeaconRuntime::tick);
        PlayerBlockBreakEvents.AFTER.register(HarvestBeaconRuntime::onBlockBreak);
    }

    private static void tick(MinecraftServer server) {
        // Runs every 20 ticks of game time, the same cadence at which beacon entities refresh
        // their zones.
        if (server.method_30002().method_8510() % 20 != 0) {
            return;
        }
        // Pruning comes before the loop, so zones not refreshed within 240 ticks are skipped this
        // round.
        HarvestBeaconBlockEntity.pruneZones(server.method_30002().method_8510());

        // The loop walks a copy of the values because clearZone removes entries from the live map
        // during it.
        for (HarvestBeaconBlockEntity.ActiveZone zone : new ArrayList<>(HarvestBeaconBlockEntity.activeZones().values())) {
            class_3218 level = server.method_3847(zone.dimension);
            // A missing world or an unresolved primary skips the zone but leaves it in the map for
            // pruning to expire.
            if (level == null || zone.primary == null) {
                continue;
            }
            // A zone whose block was replaced is dropped at once instead of waiting for the TTL.
            if (!HarvestBeaconBlockEntity.isBeaconActive(level, zone.pos)) {
                HarvestBeaconBlockEntity.clearZone(level, zone.pos);
                continue;
            }

            HarvestPrimaryMode mode = zone.primaryMode();
            // Below the mode's minimum the zone does nothing at all: a level 1 pyramid set to
            // BONEMEAL_PULSE gets no aura, no reaping and no bee boost.
            if (mode == null || zone.levels < mode.minPyramidLevel()) {
                continue;
            }
            int radius = zone.radius();
            class_2338 center = zone.pos;
            // A material with supportTier 0 still yields tier 1.
            int tier = zone.material.supportTier() + 1;

            BeaconAmbientEffects.harvestAura(level, center, radius);
            switch (mode) {
                case GROWTH_BOOST -> applyGrowthBoost(level, center, radius, tier);
                case SOIL_MOISTURE -> hydrateFarmland(level, center, radius);
                case BONEMEAL_PULSE -> applyBonemealPulse(level, center, radius, tier);
                case WEED_SHIELD -> applyWeedShield(level, center, radius);
                // RICH_HARVEST has no effect of its own here; it works through autoReap and
                // onBlockBreak.
                default -> {
                }
            }
            if (zone.autoReap()) {
                autoReap(level, zone);
            }
            if (zone.beeHarmony()) {
                boostBees(level, center, radius, tier);
            }
        }
    }

    /** Advances a limited number of crops in range by one growth stage. */
    private static void applyGrowthBoost(class_3218 level, class_2338 center, int radius, int tier) {
        int grown = 0;
        // Tier 1 grows at most 14 crops per cycle and tier 3 at most 26. Mature crops and berry
        // bushes are skipped without counting toward the limit.
        int limit = 8 + tier * 6;
        for (class_2338 pos : cropPositions(level, center, radius)) {
            if (grown >= limit) {
                break;
            }
            class_2680 state = level.method_8320(pos);
            if (!(state.method_26204() instanceof class_2302 crop) || crop.method_9825(state)) {
                continue;
            }
            ageCrop(level, pos, state, crop, 1, false);
            grown++;
        }
    }

    /** Bone-meal-style pulse: advances a limited number of crops a few stages, with bone-meal FX. */
    private static void applyBonemealPulse(class_3218 level, class_2338 center, int radius, int tier) {
        // The limit is 7 at tier 1 and 13 at tier 3. Stages per crop are 1 + tier / 2 with integer
        // division, so tier 1 advances 1 stage, tiers 2 and 3 advance 2, and tier 4 advances 3.
        int limit = 4 + tier * 3;
        int grown = 0;
        for (class_2338 pos : cropPositions(level, center, radius)) {
            if (grown >= limit) {
                break;
            }
            class_2680 state = level.method_8320(pos);
            class_2248 block = state.method_26204();
            if (block instanceof class_2302 crop) {
                if (!crop.method_9825(state)) {
                    ageCrop(level, pos, state, crop, 1 + tier / 2, true);
                    grown++;
                }
            } else if (state.method_27852(class_2246.field_16999)) {
                // A bush moves up one age per pulse whatever the tier. A bush already at 3 is
                // passed over and not counted.
                int age = state.method_11654(class_3830.field_17000);
                if (age < 3) {
                    level.method_8652(pos, state.method_11657(class_3830.field_17000, Math.min(3, age + 1)), 2);
                    level.method_20290(1505, pos, 0);
                    grown++;
                }
            }
        }
    }

    private static void ageCrop(class_3218 level, class_2338 pos, class_2680 state, class_2302 crop, int stages, boolean bonemealFx) {
        int age = crop.method_9829(state);
        int max = crop.method_9827();
        if (age >= max) {
            return;
        }
        // The new age is clamped to max: age 6 with max 7 and 2 stages becomes 7, not 8.
        int newAge = Math.min(max, age + stages);
        if (newAge == age) {
            return;
        }
        level.method_8652(pos, crop.method_9828(newAge), 2);
        if (bonemealFx) {
            level.method_20290(1505, pos, 0);
        }
    }

    /**
     * The scan covers 2*radius+1 blocks on each horizontal axis and the three layers from one
     * below the beacon to one above, for example 41 by 3 by 41, or 5043 positions, at radius 20.
     */
    private static List<class_2338> cropPositions(class_3218 level, class_2338 center, int radius) {
        List<class_2338> crops = new ArrayList<>();
        for (class_2338 pos : class_2338.method_10097(
                center.method_10069(-radius, -1, -radius),
                center.method_10069(radius, 1, radius))) {
            // Sweet berry bushes are listed too, for the bone-meal pulse.
            class_2680 state = level.method_8320(pos);
            if (state.method_26204() instanceof class_2302 || state.method_27852(class_2246.field_16999)) {
                crops.add(pos.method_10062());
            }
        }
        return crops;
    }

    /** Sets farmland in range to full moisture. */
    private static void hydrateFarmland(class_3218 level, class_2338 center, int radius) {
        // Only the beacon's own layer and the one below are scanned, one layer fewer than
        // cropPositions covers.
        for (class_2338 pos : class_2338.method_10097(
                center.method_10069(-radius, -1, -radius),
                center.method_10069(radius, 0, radius))) {
            class_2680 state = level.method_8320(pos);
            if (state.method_27852(class_2246.field_10362)) {
                // Moisture is written as 7 every cycle, even on farmland that is already at 7.
                level.method_8652(pos, state.method_11657(class_2344.field_11009, 7), 2);
            }
        }
    }

    /** Resets the fall distance of non-player entities in range, then hydrates farmland. */
    private static void applyWeedShield(class_3218 level, class_2338 center, int radius) {
        // The entity box reaches radius blocks in every direction, vertically as well, unlike the
        // layered block scans.
        class_238 area = new class_238(center).method_1014(radius);
        for (class_1297 entity : level.method_18467(class_1297.class, area)) {
            if (entity instanceof class_1657) {
                continue;
            }
            // Players keep their fall distance; every other entity in the box has it zeroed once
            // per cycle.
            entity.field_6017 = 0.0F;
        }
        hydrateFarmland(level, center, radius);
    }

    /** Harvests mature crops in range and replants the vanilla crops. */
    private static void autoReap(class_3218 level, HarvestBeaconBlockEntity.ActiveZone zone) {
        int radius = zone.radius();
        class_2338 center = zone.pos;
        // bonus equals the tier. Rich Harvest extras apply only when the primary mode is
        // RICH_HARVEST.
        boolean richHarvest = zone.primaryMode() == HarvestPrimaryMode.RICH_HARVEST && zone.levels >= 3;
        int bonus = zone.material.supportTier() + 1;

        for (class_2338 pos : class_2338.method_10097(
                center.method_10069(-radius, -1, -radius),
                center.method_10069(radius, 1, radius))) {
            class_2680 state = level.method_8320(pos);
            if (!(state.method_26204() instanceof class_2302 crop) || !crop.method_9825(state)) {
                continue;
            }
            // Drops are read from the mature state before the block is cleared, and copied into a
            // mutable list so a bonus stack can be appended.
            List<class_1799> drops = new ArrayList<>(class_2248.method_9562(state, level, pos, null));
            if (richHarvest) {
                for (class_1799 stack : drops) {
                    if (!stack.method_7960() && isCropProduce(stack)) {
                        // Each produce stack grows by bonus, and a separate bonus-sized produce
                        // stack is added. At tier 2 a stack of 3 becomes 5, plus an extra stack of
                        // 2.
                        stack.method_7933(bonus);
                    }
                }
                class_1799 extra = resolveProduceDrop(state.method_26204());
                if (!extra.method_7960()) {
                    drops.add(extra.method_46651(bonus));
                }
            }
            // The block is cleared with false, so the drops gathered above are the only ones
            // spawned.
            level.method_22352(pos, false);
            for (class_1799 stack : drops) {
                if (!stack.method_7960()) {
                    class_2248.method_9577(level, pos, stack);
                }
            }
            class_2248 block = state.method_26204();
            // Only these four crops are reset to their default state; other class_2302 crops are
            // removed without replanting.
            if (block == class_2246.field_10293 || block == class_2246.field_10609
                    || block == class_2246.field_10247 || block == class_2246.field_10341) {
                level.method_8652(pos, block.method_9564(), 2);
            }
        }
    }

    private static boolean isCropProduce(class_1799 stack) {
        // The five items accepted here are the four that resolveProduceDrop returns plus
        // field_8790.
        return stack.method_31574(class_1802.field_8861)
                || stack.method_31574(class_1802.field_8179)
                || stack.method_31574(class_1802.field_8567)
                || stack.method_31574(class_1802.field_8186)
                || stack.method_31574(class_1802.field_8790);
    }

    private static void boostBees(class_3218 level, class_2338 center, int radius, int tier) {
        class_238 area = new class_238(center).method_1014(radius);
        for (class_4466 bee : level.method_18467(class_4466.class, area)) {
            // Positive values of method_29507 drop by tier*2, floored at 0; at tier 2 a value of
            // 100 becomes 96.
            if (bee.method_29507() > 0) {
                bee.method_29514(Math.max(0, bee.method_29507() - tier * 2));
            }
            // The chance is 25% at tier 1 and 50% at tier 2, and from tier 4 the roll always
            // passes.
            if (level.method_8409().method_43057() < 0.25f * tier) {
                bee.method_5614(Math.max(0, bee.method_5618() - 120));
            }
            // Only bees whose method_6478 is null are considered, with a 10% chance per tier.
            if (bee.method_6478() == null && level.method_8409().method_43057() < 0.1f * tier) {
                bee.method_6480(null);
            }
        }
    }

    /** Drops bonus produce when a player breaks a mature crop inside a Rich Harvest zone. */
    private static void onBlockBreak(class_1937 level, class_1657 player, class_2338 pos, class_2680 state, class_2586 blockEntity) {
        // Only class_3218 worlds with a class_3222 breaker and a mature class_2302 crop go on to
        // the zone search.
        if (level.field_9236 || !(level instanceof class_3218 serverLevel) || !(player instanceof class_3222)) {
            return;
        }
        if (!(state.method_26204() instanceof class_2302 crop) || !crop.method_9825(state)) {
            return;
        }
        // Zones are matched by dimension identity, and only RICH_HARVEST zones at level 3 or more
        // qualify.
        for (HarvestBeaconBlockEntity.ActiveZone zone : HarvestBeaconBlockEntity.activeZones().values()) {
            if (zone.dimension != serverLevel.method_27983()
                    || zone.primaryMode() != HarvestPrimaryMode.RICH_HARVEST
                    || zone.levels < 3) {
                continue;
            }
            // The centre of the broken block must lie inside the zone box, which extends radius
            // blocks on every axis, including height.
            if (!new class_238(zone.pos).method_1014(zone.radius()).method_1008(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5)) {
                continue;
            }
            int bonus = zone.material.supportTier() + 1;
            class_1799 extra = resolveProduceDrop(state.method_26204());
            if (!extra.method_7960()) {
                // At tier 3 this drops one extra stack of 3 produce on top of the normal drops.
                class_2248.method_9577(serverLevel, pos, extra.method_46651(bonus));
            }
            // Returning after the first matching zone means overlapping zones never stack bonuses,
            // and HashMap iteration order decides which zone applies.
            return;
        }
    }

    /**
     * Any other block yields field_8037, and both callers skip that value before dropping
     * anything.
     */
    private static class_1799 resolveProduceDrop(class_2248 block) {
        if (block == class_2246.field_10293) {
            return new class_1799(class_1802.field_8861);
        }
        if (block == class_2246.field_10609) {
            return new class_1799(class_1802.field_8179);
        }
        if (block == class_2246.field_10247) {
            return new class_1799(class_1802.field_8567);
        }
        if (block == class_2246.field_10341) {
            return new class_1799(class_1802.field_8186);
        }
        return class_1799.field_8037;
    }
}
