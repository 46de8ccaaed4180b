/*
 * Keeps a weather beacon's pyramid level, its primary and secondary effect ids and an optional
 * custom name. It saves them to NBT, sends them to clients and exposes them to the beacon-style
 * menu through a three-slot data view. Every 20 game ticks on the server, tick recomputes the
 * level from the pyramid and publishes a fresh ActiveZone snapshot into a static map keyed by
 * dimension and position. It removes that entry when no pyramid is present. WeatherBeaconRuntime
 * reads this shared map, prunes entries that have not been refreshed within the TTL, and clears
 * zones whose block is gone. ActiveZone derives the radius, weather mode and time lock from each
 * snapshot.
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

public final class WeatherBeaconBlockEntity extends class_2586 implements class_3908, class_1275, BeaconBeamRenderable {
    /**
     * Compared with lastSeenTick in pruneZones. Because tick refreshes every 20 ticks, this allows
     * twelve refresh periods without an update.
     */
    static final long ACTIVE_ZONE_TTL_TICKS = 240L;

    private static final class_2561 DEFAULT_NAME =
            class_2561.method_43471("block.telsatra.weather_beacon");

    /**
     * One map shared by every beacon in every dimension. Keys come from zoneKey, so beacons at
     * equal coordinates in different dimensions get separate entries.
     */
    private static final Map<String, ActiveZone> ACTIVE_ZONES = new HashMap<>();

    private int levels;
    /**
     * A fresh beacon starts with a primary effect already chosen. The secondary starts at -1,
     * meaning no choice.
     */
    private int primaryEffectId = class_1291.method_5554(class_1294.field_5904);
    private int secondaryEffectId = -1;
    private class_2561 customName;

    /**
     * Slots 0, 1 and 2 map to levels, primary and secondary. Unknown indices read as 0 and are
     * ignored on write. Every write marks the entity dirty, so a choice made in the menu is saved.
     */
    private final class_3913 dataAccess = new class_3913() {
        @Override
        public int method_17390(int index) {
            return switch (index) {
                case 0 -> WeatherBeaconBlockEntity.this.levels;
                case 1 -> WeatherBeaconBlockEntity.this.primaryEffectId;
                case 2 -> WeatherBeaconBlockEntity.this.secondaryEffectId;
                default -> 0;
            };
        }

        @Override
        public void method_17391(int index, int value) {
            switch (index) {
                case 0 -> WeatherBeaconBlockEntity.this.levels = value;
                case 1 -> WeatherBeaconBlockEntity.this.primaryEffectId = value;
                case 2 -> WeatherBeaconBlockEntity.this.secondaryEffectId = value;
                default -> {
                }
            }
            WeatherBeaconBlockEntity.this.method_5431();
        }

        @Override
        public int method_17389() {
            // Must match the three slots handled above.
            return 3;
        }
    };

    WeatherBeaconBlockEntity(class_2338 pos, class_2680 state) {
        super(TelsaTraFabric1201Registry.WEATHER_BEACON_BLOCK_ENTITY_TYPE, pos, state);
    }

    static void tick(class_1937 level, class_2338 pos, class_2680 state, WeatherBeaconBlockEntity blockEntity) {
        // Zones are only built on the server level.
        if (level.field_9236 || !(level instanceof class_3218 serverLevel)) {
            return;
        }
        // The pyramid scan and zone refresh run once every 20 game ticks.
        if (level.method_8510() % 20 != 0) {
            return;
        }
        // When the level changes, a block update is pushed so that clients receive the new value,
        // which also drives the beam sections.
        int levels = SupportBeaconBlockEntity.computeLevels(level, pos);
        if (blockEntity.levels != levels) {
            blockEntity.levels = levels;
            level.method_8413(pos, state, state, 3);
        }
        String key = zoneKey(serverLevel.method_27983(), pos);
        // With no pyramid the zone is dropped at once instead of waiting for the TTL.
        if (levels <= 0) {
            ACTIVE_ZONES.remove(key);
            return;
        }
        // A new snapshot replaces the old entry each time, so effect changes made in the menu
        // reach the runtime within 20 ticks. The position is stored as an immutable copy.
        ACTIVE_ZONES.put(key, new ActiveZone(
                serverLevel.method_27983(),
                pos.method_10062(),
                levels,
                SupportBeaconBlockEntity.detectPyramidMaterial(level, pos, levels),
                class_1291.method_5569(blockEntity.primaryEffectId),
                class_1291.method_5569(blockEntity.secondaryEffectId),
                level.method_8510()
        ));
    }

    static Map<String, ActiveZone> activeZones() {
        return ACTIVE_ZONES;
    }

    static void pruneZones(long gameTime) {
        // For example, a zone last seen at tick 1000 is kept through tick 1240 and removed from
        // tick 1241 onward.
        ACTIVE_ZONES.entrySet().removeIf(e -> gameTime - e.getValue().lastSeenTick > ACTIVE_ZONE_TTL_TICKS);
    }

    static boolean isBeaconActive(class_1937 level, class_2338 pos) {
        // Only checks that the block is still a weather beacon; it does not look at the pyramid
        // level.
        return level.method_8320(pos).method_26204() instanceof WeatherBeaconBlock;
    }

    static void clearZone(class_1937 level, class_2338 pos) {
        ACTIVE_ZONES.remove(zoneKey(level.method_27983(), pos));
    }

    static String zoneKey(class_5321<class_1937> dimension, class_2338 pos) {
        // Dimension id and packed position joined by "|", giving one string per beacon location.
        return dimension.method_29177() + "|" + pos.method_10063();
    }

    @Override
    public class_2561 method_5477() {
        // Falls back to the translatable default name when no custom name is set.
        return this.customName != null ? this.customName : DEFAULT_NAME;
    }

    @Override
    public class_2561 method_5797() {
        return this.customName;
    }

    @Override
    public class_2561 method_5476() {
        return this.method_5477();
    }

    @Override
    public class_1703 createMenu(int containerId, class_1661 inventory, class_1657 player) {
        // The menu gets this entity's dataAccess, so its reads and writes go straight to the
        // fields. The context ties the menu to this level and position for WeatherBeaconMenu's
        // validity check.
        return new WeatherBeaconMenu(containerId, inventory, dataAccess,
                class_3914.method_17392(this.field_11863, this.method_11016()));
    }

    @Override
    public void method_11014(class_2487 tag) {
        super.method_11014(tag);
        // Keys missing from the tag read as 0.
        this.levels = tag.method_10550("Levels");
        this.primaryEffectId = tag.method_10550("Primary");
        this.secondaryEffectId = tag.method_10550("Secondary");
        if (tag.method_10545("CustomName")) {
            // The custom name is stored as a serialized text string and parsed back here.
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
        // Initial chunk data carries the full saved tag, so clients know the levels and effect ids
        // as soon as the block entity loads.
        return this.method_38244();
    }

    public class_2622 getUpdatePacket() {
        return class_2622.method_38585(this);
    }

    @Override
    public List<class_2580.class_2581> telsatra$getBeamSections() {
        // No beam while there is no pyramid. Otherwise one section is coloured by the block's dye
        // colour, falling back to the default when the block is not stainable.
        if (this.levels <= 0) {
            return List.of();
        }
        class_1767 color = class_1767.field_7946;
        class_2680 state = this.method_11010();
        if (state.method_26204() instanceof class_4275 beamBlock) {
            color = beamBlock.method_10622();
        }
        return List.of(new class_2580.class_2581(color.method_7787()));
    }

    @Override
    public class_2596 method_38235() {
        // Both update paths build the same packet from this entity.
        return this.getUpdatePacket();
    }

    /** Server-side record of a weather zone emitter. Used by tickers. */
    static final class ActiveZone {
        /**
         * Fixed times of day pinned for players in a locked zone; lockedDayTime picks between
         * them.
         */
        static final long LOCK_DAY_TIME = 6000L;
        static final long LOCK_NIGHT_TIME = 18000L;

        final class_5321<class_1937> dimension;
        final class_2338 pos;
        final int levels;
        final PyramidMaterial material;
        final class_1291 primary;
        final class_1291 secondary;
        /**
         * Game time of the tick that built this snapshot, checked against the TTL by pruneZones.
         */
        final long lastSeenTick;

        ActiveZone(class_5321<class_1937> dimension, class_2338 pos, int levels,
                   PyramidMaterial material, class_1291 primary, class_1291 secondary, long lastSeenTick) {
            this.dimension = dimension;
            this.pos = pos;
            this.levels = levels;
            this.material = material;
            this.primary = primary;
            this.secondary = secondary;
            this.lastSeenTick = lastSeenTick;
        }

        WeatherPrimaryMode primaryMode() {
            return WeatherPrimaryMode.from(primary);
        }

        int radius() {
            // Levels are clamped to 0..4, so the radius ranges from 10 to 50 in steps of 10. For
            // example, levels 3 gives 40 and levels 7 gives 50.
            return 10 + Math.max(0, Math.min(4, levels)) * 10;
        }

        boolean lockDay() {
            // Needs a full 4-level pyramid and one specific secondary effect, compared by
            // identity.
            return levels >= 4 && secondary == class_1294.field_5924;
        }

        boolean lockNight() {
            // Needs 4 levels and the same effect as both primary and secondary. The null checks
            // stop two missing effects from counting as equal.
            return levels >= 4 && secondary != null && primary != null && secondary == primary;
        }

        Long lockedDayTime() {
            // Day lock is tested first, so it wins when both hold (possible when both effects
            // equal the day-lock effect). Null means no time lock.
            if (lockDay()) {
                return LOCK_DAY_TIME;
            }
            if (lockNight()) {
                return LOCK_NIGHT_TIME;
            }
            return null;
        }
    }
}
