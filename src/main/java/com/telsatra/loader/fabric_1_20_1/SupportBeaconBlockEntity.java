/*
 * Scans the square rings of blocks beneath a support beacon every 80 game ticks and records the
 * result as an entry in a static map of active zones, keyed by dimension and position. tick
 * recomputes the level count, finds the strongest pyramid material in the counted rings, and
 * replaces that beacon's zone entry. pruneZones and clearZone remove entries, and activeZones
 * hands the same map to the runtime that applies player bonuses. The level count and the two
 * effect ids reach the menu through a three-slot data view. Those three values and an optional
 * custom name are saved to and loaded from tags, and the client update reuses the full saved tag.
 */
package com.telsatra.loader.fabric_1_20_1;

import com.telsatra.beacon.SupportBeaconMechanics;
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
import net.minecraft.class_3481;
import net.minecraft.class_3908;
import net.minecraft.class_3913;
import net.minecraft.class_3914;
import net.minecraft.class_4275;
import net.minecraft.class_5321;
import net.minecraft.class_7923;

final class SupportBeaconBlockEntity extends class_2586 implements class_3908, class_1275, BeaconBeamRenderable {
    /**
     * TAG_FORTUNE and TAG_FLY are the player tags that SupportBeaconRuntime adds and removes to
     * mark which bonuses it granted.
     */
    static final String TAG_FORTUNE = "telsatra_support_fortune";
    static final String TAG_FLY = "telsatra_support_fly";
    static final String TAG_ATTACK_SWIFTNESS = "telsatra_support_attack";
    static final String TAG_REACH = "telsatra_support_reach";
    static final String TAG_MAX_HEALTH = "telsatra_support_health";
    /**
     * pruneZones drops an entry only when more than 240 ticks have passed since its stamp. With an
     * 80-tick scan, an entry outlives two missed scans and is removed at the first prune after the
     * third.
     */
    static final long ACTIVE_ZONE_TTL_TICKS = 240L;

    /**
     * Static, so it is shared by every beacon. tick, clearZone and pruneZones write it, and
     * callers of activeZones iterate the live map.
     */
    private static final Map<String, ActiveZone> ACTIVE_ZONES = new HashMap<>();
    private static final class_2561 DEFAULT_NAME = class_2561.method_43471("block.telsatra.support_beacon");
    private static final SupportBeaconMechanics MECHANICS = new SupportBeaconMechanics();

    private int levels;
    /**
     * The default primary is the effect that isFortuneLuck matches, so a newly placed beacon gives
     * the luck bonus until the menu changes it.
     */
    private int primaryEffectId = class_1291.method_5554(class_1294.field_5904);
    private int secondaryEffectId = -1;
    private class_2561 customName;

    /**
     * Indices 0, 1 and 2 map to levels, primary and secondary. Any other index reads 0 and ignores
     * writes. Every write calls method_5431, even one to an unknown index.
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
                default -> {
                }
            }
            method_5431();
        }

        @Override
        public int method_17389() {
            return 3;
        }
    };

    SupportBeaconBlockEntity(class_2338 pos, class_2680 state) {
        super(TelsaTraFabric1201Registry.SUPPORT_BEACON_BLOCK_ENTITY_TYPE, pos, state);
    }

    /**
     * Does nothing when field_9236 is set, and scans only when game time is a multiple of 80.
     */
    static void tick(class_1937 level, class_2338 pos, class_2680 state, SupportBeaconBlockEntity blockEntity) {
        if (level.field_9236) {
            return;
        }
        if (level.method_8510() % 80L != 0L) {
            return;
        }
        int levels = computeLevels(level, pos);
        if (blockEntity.levels != levels) {
            blockEntity.levels = levels;
            // Sends the block update with flag 3 only when the count changes, so unchanged scans
            // cause no updates.
            level.method_8413(pos, state, state, 3);
        }
        if (level instanceof class_3218 serverLevel) {
            String zoneKey = zoneKey(serverLevel.method_27983(), pos);
            // An incomplete first ring removes the zone at once instead of waiting for the TTL to
            // expire.
            if (levels <= 0) {
                ACTIVE_ZONES.remove(zoneKey);
                return;
            }
            // Only the rings counted in levels are checked for material, so blocks below a broken
            // ring do not raise the tier.
            PyramidMaterial material = detectPyramidMaterial(level, pos, levels);
            class_1291 primary = class_1291.method_5569(blockEntity.primaryEffectId);
            class_1291 secondary = class_1291.method_5569(blockEntity.secondaryEffectId);
            // Refreshed on every scan; stale entries are dropped by pruneZones.
            ACTIVE_ZONES.put(zoneKey, new ActiveZone(
                    serverLevel.method_27983(),
                    pos.method_10062(),
                    levels,
                    material,
                    primary,
                    secondary,
                    level.method_8510()
            ));
        }
    }

    /**
     * Ring r is the (2r+1) by (2r+1) square r blocks below the beacon, and every block in it must
     * carry tag field_22275. Counting stops at the first incomplete ring. For example, full rings
     * 1 and 2 (9 and 25 blocks) with one gap in ring 3 give 2, even if ring 4 is full.
     */
    static int computeLevels(class_1937 level, class_2338 pos) {
        int computed = 0;
        for (int ring = 1; ring <= 4; ring++) {
            int y = pos.method_10264() - ring;
            boolean complete = true;
            // The "&& complete" test ends the x loop after the inner break finds a gap.
            for (int x = pos.method_10263() - ring; x <= pos.method_10263() + ring && complete; x++) {
                for (int z = pos.method_10260() - ring; z <= pos.method_10260() + ring; z++) {
                    class_2680 baseState = level.method_8320(new class_2338(x, y, z));
                    if (!baseState.method_26164(class_3481.field_22275)) {
                        complete = false;
                        break;
                    }
                }
            }
            if (!complete) {
                break;
            }
            computed = ring;
        }
        return computed;
    }

    /**
     * Starts from COPPER_UNOXIDIZED and keeps the block with the highest supportTier. Because the
     * comparison is strict, the earlier find wins on equal tiers. Blocks that fromBlockId rejects
     * with IllegalArgumentException are skipped, and a levels value of 0 returns the copper
     * default.
     */
    static PyramidMaterial detectPyramidMaterial(class_1937 level, class_2338 beaconPos, int levels) {
        PyramidMaterial strongest = PyramidMaterial.COPPER_UNOXIDIZED;
        for (int ring = 1; ring <= levels; ring++) {
            int y = beaconPos.method_10264() - ring;
            for (int x = beaconPos.method_10263() - ring; x <= beaconPos.method_10263() + ring; x++) {
                for (int z = beaconPos.method_10260() - ring; z <= beaconPos.method_10260() + ring; z++) {
                    String blockId = class_7923.field_41175.method_10221(level.method_8320(new class_2338(x, y, z)).method_26204()).toString();
                    try {
                        PyramidMaterial material = PyramidMaterial.fromBlockId(blockId);
                        if (material.supportTier() > strongest.supportTier()) {
                            strongest = material;
                        }
                    } catch (IllegalArgumentException ignored) {
                    }
                }
            }
        }
        return strongest;
    }

    private static String zoneKey(class_5321<class_1937> dimension, class_2338 pos) {
        // Joins the dimension id and the position's packed long with a pipe, so equal positions in
        // different dimensions get separate keys.
        return dimension.method_29177() + "|" + pos.method_10063();
    }

    static Map<String, ActiveZone> activeZones() {
        return ACTIVE_ZONES;
    }

    static void pruneZones(long gameTime) {
        ACTIVE_ZONES.entrySet().removeIf(entry -> gameTime - entry.getValue().lastSeenTick > ACTIVE_ZONE_TTL_TICKS);
    }

    /**
     * Removes the entry at once rather than waiting for the next scan or prune.
     */
    static void clearZone(class_1937 level, class_2338 pos) {
        ACTIVE_ZONES.remove(zoneKey(level.method_27983(), pos));
    }

    /**
     * These checks compare by reference against effect constants. The runtime tests them against a
     * zone's primary effect, and isSlowSaturation against its secondary.
     */
    static boolean isFortuneLuck(class_1291 effect) {
        return effect == class_1294.field_5904;
    }

    static boolean isAttackSwiftness(class_1291 effect) {
        return effect == class_1294.field_5917;
    }

    static boolean isReach(class_1291 effect) {
        return effect == class_1294.field_5907;
    }

    static boolean isNightVision(class_1291 effect) {
        return effect == class_1294.field_5913;
    }

    static boolean isMaxHealth(class_1291 effect) {
        return effect == class_1294.field_5910;
    }

    static boolean isSlowSaturation(class_1291 effect) {
        return effect == class_1294.field_5924;
    }

    /**
     * Flight needs four complete rings and the same non-null effect in both slots.
     */
    static boolean isFly(int levels, class_1291 primary, class_1291 secondary) {
        return levels >= 4 && primary != null && secondary != null && secondary == primary;
    }

    @Override
    public List<class_2580.class_2581> telsatra$getBeamSections() {
        // No beam is shown without levels or before field_11863 is set. The colour defaults to
        // field_7947, unless the entity's own block implements class_4275, as VariantBeaconBlock
        // does, in which case that block's colour is used.
        if (levels <= 0 || field_11863 == null) {
            return List.of();
        }
        class_1767 color = class_1767.field_7947;
        class_2680 state = method_11010();
        if (state.method_26204() instanceof class_4275 beamBlock) {
            color = beamBlock.method_10622();
        }
        return List.of(new class_2580.class_2581(color.method_7787()));
    }

    @Override
    public class_2561 method_5477() {
        // Falls back to the translatable default when no custom name is set.
        return customName != null ? customName : DEFAULT_NAME;
    }

    @Override
    public class_2561 method_5797() {
        return customName;
    }

    void setCustomName(class_2561 customName) {
        this.customName = customName;
        method_5431();
    }

    @Override
    public class_2561 method_5476() {
        return method_5477();
    }

    @Override
    public class_1703 createMenu(int containerId, class_1661 inventory, class_1657 player) {
        // The menu receives the live dataAccess, so choices made in the menu write straight into
        // this entity's fields.
        return new SupportBeaconMenu(
                containerId,
                inventory,
                dataAccess,
                class_3914.method_17392(field_11863, method_11016())
        );
    }

    @Override
    public void method_11014(class_2487 tag) {
        super.method_11014(tag);
        // Reads all three ints unconditionally, so a missing key becomes 0 through method_10550.
        levels = tag.method_10550("Levels");
        primaryEffectId = tag.method_10550("Primary");
        secondaryEffectId = tag.method_10550("Secondary");
        // A previously set custom name is kept when the tag has no CustomName entry.
        if (tag.method_10545("CustomName")) {
            customName = class_2561.class_2562.method_10877(tag.method_10558("CustomName"));
        }
    }

    @Override
    protected void method_11007(class_2487 tag) {
        super.method_11007(tag);
        tag.method_10569("Levels", levels);
        tag.method_10569("Primary", primaryEffectId);
        tag.method_10569("Secondary", secondaryEffectId);
        // The name is written only when one is set, which matches the conditional read in
        // method_11014.
        if (customName != null) {
            tag.method_10582("CustomName", class_2561.class_2562.method_10867(customName));
        }
    }

    @Override
    public class_2487 method_16887() {
        // The initial client sync sends the full saved tag, including levels and effect ids.
        return method_38244();
    }

    public class_2622 getUpdatePacket() {
        return class_2622.method_38585(this);
    }

    @Override
    public class_2596 method_38235() {
        return getUpdatePacket();
    }

    /**
     * A snapshot of one beacon at its last scan. The fields are final, and tick replaces the whole
     * object on each scan.
     */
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
         * The main radius depends only on levels, and the fly radius depends only on material.
         */
        double mainRadius() {
            return MECHANICS.vanillaRadius(levels);
        }

        int flyRadius() {
            return MECHANICS.flyRadius(material, true);
        }
    }
}
