/*
 * Holds a Harvest Beacon's pyramid level, its primary and secondary effect ids and an optional
 * custom name, and publishes them three ways: through a three-slot class_3913 shared with
 * HarvestBeaconMenu, through saved and synced NBT, and through a static zone registry. Once every
 * 20 game ticks the tick recomputes the level, then refreshes or removes this block's ActiveZone,
 * which is keyed by dimension and packed position. HarvestBeaconRuntime reads, prunes and clears
 * those zones.
 */
package com.telsatra.loader.fabric_1_20_1;

import com.telsatra.util.PyramidMaterial;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1275;
import net.minecraft.class_1291;
import net.minecraft.class_1294;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1767;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2580;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3908;
import net.minecraft.class_3913;
import net.minecraft.class_3914;
import net.minecraft.class_4275;
import net.minecraft.class_5321;

/**
 * Harvest Beacon block entity for Fabric 1.20.1. Tracks pyramid level and the two
 * selected beacon effects, and registers an active zone for the harvest runtime.
 */
public final class HarvestBeaconBlockEntity extends class_2586 implements class_3908, class_1275, BeaconBeamRenderable {
    private static final class_2561 DEFAULT_NAME = class_2561.method_43471("block.telsatra.harvest_beacon");

    /**
     * Active Harvest Beacon zones. The effect ticker iterates this map once per second;
     * entries expire after {@link #ACTIVE_ZONE_TTL_TICKS} of inactivity.
     */
    private static final Map<String, ActiveZone> ACTIVE_ZONES = new HashMap<>();

    /**
     * 240 ticks is twelve 20-tick refresh cycles, and pruning uses a strict greater-than. A zone
     * last seen at tick 1000 therefore survives a prune at 1240 and is removed at 1260.
     */
    static final long ACTIVE_ZONE_TTL_TICKS = 240L;

    private int levels;
    /**
     * The primary starts as the id of class_1294.field_5904, which HarvestPrimaryMode maps to
     * GROWTH_BOOST. The secondary starts at -1 rather than at any effect id.
     */
    private int primaryEffectId = class_1291.method_5554(class_1294.field_5904);
    private int secondaryEffectId = -1;
    private class_2561 customName;

    /**
     * Slots 0, 1 and 2 are levels, the primary id and the secondary id, and the menu reads and
     * writes these fields through them. Any other index reads 0 and writes nothing, although
     * method_5431 still runs.
     */
    private final class_3913 dataAccess = new class_3913() {
        @Override
        public int method_17390(int index) {
            return switch (index) {
                case 0 -> levels;
                case 1 -> primaryEffectId;
                case 2 -> secondaryEffectId;
                default -> 0;
            };
        }

        @Override
        public void method_17391(int index, int value) {
            switch (index) {
                case 0 -> levels = value;
                case 1 -> primaryEffectId = value;
                case 2 -> secondaryEffectId = value;
            }
            method_5431();
        }

        @Override
        public int method_17389() {
            return 3;
        }
    };

    HarvestBeaconBlockEntity(class_2338 pos, class_2680 state) {
        super(TelsaTraFabric1201Registry.HARVEST_BEACON_BLOCK_ENTITY_TYPE, pos, state);
    }

    /** Ticked every game tick. Recomputes level every 20 server ticks (once per second). */
    static void tick(class_1937 level, class_2338 pos, class_2680 state, HarvestBeaconBlockEntity blockEntity) {
        // Zones are only written here for a class_3218 world without field_9236 set.
        if (level.field_9236 || !(level instanceof class_3218 serverLevel)) {
            return;
        }
        // Only game times divisible by 20 get past this point, for example 40 and 60 but not 41.
        if (level.method_8510() % 20L != 0L) {
            return;
        }
        int levels = SupportBeaconBlockEntity.computeLevels(level, pos);
        // Levels are stored and sent to the client before the zone check, so the beam and the menu
        // see 0 as soon as the pyramid is gone.
        if (blockEntity.levels != levels) {
            blockEntity.levels = levels;
            // The update is sent only when the level actually changes, so a steady pyramid does
            // not trigger one every second.
            level.method_8413(pos, state, state, 3);
        }

        String key = zoneKey(serverLevel.method_27983(), pos);
        // A level of 0 drops the zone at once instead of waiting for the 240-tick expiry.
        if (levels <= 0) {
            ACTIVE_ZONES.remove(key);
            return;
        }
        // Each refresh replaces the entry with a new snapshot of the level, material and effects.
        // Its lastSeenTick is what keeps pruneZones from removing it.
        ACTIVE_ZONES.put(key, new ActiveZone(
                serverLevel.method_27983(),
                pos.method_10062(),
                levels,
                SupportBeaconBlockEntity.detectPyramidMaterial(level, pos, levels),
                class_1291.method_5569(blockEntity.primaryEffectId),
                class_1291.method_5569(blockEntity.secondaryEffectId),
                level.method_8510()));
    }

    /**
     * This returns the live map, not a copy, so callers that may call clearZone while looping must
     * iterate over a copy, as HarvestBeaconRuntime.tick does.
     */
    static Map<String, ActiveZone> activeZones() {
        return ACTIVE_ZONES;
    }

    static void pruneZones(long gameTime) {
        ACTIVE_ZONES.entrySet().removeIf(e -> gameTime - e.getValue().lastSeenTick > ACTIVE_ZONE_TTL_TICKS);
    }

    /**
     * Only the block at pos is checked, not the pyramid; a vanished pyramid is handled by tick
     * removing the zone once levels reaches 0.
     */
    static boolean isBeaconActive(class_1937 level, class_2338 pos) {
        return level.method_8320(pos).method_26204() instanceof HarvestBeaconBlock;
    }

    static void clearZone(class_1937 level, class_2338 pos) {
        ACTIVE_ZONES.remove(zoneKey(level.method_27983(), pos));
    }

    /**
     * The dimension id and the packed position are joined with '|', so beacons at the same
     * coordinates in different dimensions get separate entries.
     */
    static String zoneKey(class_5321<class_1937> dimension, class_2338 pos) {
        return dimension.method_29177() + "|" + pos.method_10063();
    }

    @Override
    public class_2561 method_5477() {
        return customName != null ? customName : DEFAULT_NAME;
    }

    @Override
    public class_2561 method_5797() {
        return customName;
    }

    @Override
    public class_2561 method_5476() {
        return method_5477();
    }

    @Override
    public class_1703 createMenu(int containerId, class_1661 inventory, class_1657 player) {
        return new HarvestBeaconMenu(containerId, inventory, dataAccess, class_3914.method_17392(field_11863, method_11016()));
    }

    @Override
    public void method_11014(class_2487 tag) {
        super.method_11014(tag);
        this.levels = tag.method_10550("Levels");
        this.primaryEffectId = tag.method_10550("Primary");
        this.secondaryEffectId = tag.method_10550("Secondary");
        // customName is only replaced when the tag has the key; otherwise it keeps its current
        // value.
        if (tag.method_10545("CustomName")) {
            this.customName = class_2561.class_2562.method_10877(tag.method_10558("CustomName"));
        }
    }

    @Override
    protected void method_11007(class_2487 tag) {
        super.method_11007(tag);
        tag.method_10569("Levels", this.levels);
        tag.method_10569("Primary", this.primaryEffectId);
        tag.method_10569("Secondary", this.secondaryEffectId);
        if (this.customName != null) {
            tag.method_10582("CustomName", class_2561.class_2562.method_10867(this.customName));
        }
    }

    @Override
    public class_2487 method_16887() {
        return this.method_38244();
    }

    public class_2622 getUpdatePacket() {
        return class_2622.method_38585(this);
    }

    /** Vanilla-style beam section tinted with this block's dye color. */
    @Override
    public List<class_2580.class_2581> telsatra$getBeamSections() {
        if (this.levels <= 0) {
            return List.of();
        }
        // field_7942 is only a fallback for a state whose block does not implement class_4275.
        class_1767 color = class_1767.field_7942;
        class_2680 state = this.method_11010();
        if (state.method_26204() instanceof class_4275 beamBlock) {
            color = beamBlock.method_10622();
        }
        return List.of(new class_2580.class_2581(color.method_7787()));
    }

    /** Returns the vanilla block-entity update packet. */
    @Override
    public class_2596 method_38235() {
        return this.getUpdatePacket();
    }

    /** A live Harvest Beacon zone tracked for the periodic effect tick. */
    static final class ActiveZone {
        final class_5321<class_1937> dimension;
        final class_2338 pos;
        final int levels;
        final PyramidMaterial material;
        final class_1291 primary;
        final class_1291 secondary;
        final long lastSeenTick;

        ActiveZone(
                class_5321<class_1937> dimension,
                class_2338 pos,
                int levels,
                PyramidMaterial material,
                class_1291 primary,
                class_1291 secondary,
                long lastSeenTick
        ) {
            this.dimension = dimension;
            this.pos = pos;
            this.levels = levels;
            this.material = material;
            this.primary = primary;
            this.secondary = secondary;
            this.lastSeenTick = lastSeenTick;
        }

        /**
         * The level is clamped to 0 to 4 and each level adds 10 blocks. Level 1 gives 20, level 3
         * gives 40, and level 4 or higher gives 50.
         */
        int radius() {
            return 10 + Math.max(0, Math.min(4, this.levels)) * 10;
        }

        HarvestPrimaryMode primaryMode() {
            return HarvestPrimaryMode.from(primary);
        }

        /**
         * Auto-reaping needs level 4 or more and a secondary that is the very effect
         * class_1294.field_5924.
         */
        boolean autoReap() {
            return levels >= 4 && secondary == class_1294.field_5924;
        }

        boolean beeHarmony() {
            // Bee harmony needs level 4 or more and the same effect in both slots; the null checks
            // stop two unresolved effects from counting as a match.
            return levels >= 4 && secondary != null && primary != null && secondary == primary;
        }
    }
}
