/*
 * Holds a gravitational beacon's settings (pyramid levels, primary and secondary effect ids,
 * target mode, custom name) and saves and loads them from a tag. It exposes levels and effect ids
 * to GravitationalBeaconMenu through a three-slot data accessor. Every 20 game ticks on a
 * class_3218, the static tick recomputes levels via SupportBeaconBlockEntity and publishes an
 * ActiveZone snapshot into a static map keyed by dimension and position.
 * GravitationalBeaconRuntime reads and prunes that map. When levels drop to zero, the zone is
 * removed and items it was holding are released.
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
import net.minecraft.class_3222;
import net.minecraft.class_3908;
import net.minecraft.class_3913;
import net.minecraft.class_3914;
import net.minecraft.class_4275;
import net.minecraft.class_5321;

public final class GravitationalBeaconBlockEntity extends class_2586 implements class_3908, class_1275, BeaconBeamRenderable {
	// Zones not refreshed within this many ticks are pruned
	static final long ACTIVE_ZONE_TTL_TICKS = 240L;
	private static final class_2561 DEFAULT_NAME = class_2561.method_43471("block.telsatra.gravitational_beacon");
	/**
	 * A plain HashMap shared by every beacon in every dimension. tick replaces an entry on each
	 * refresh, and clearZone and pruneZones remove them.
	 */
	private static final Map<String, ActiveZone> ACTIVE_ZONES = new HashMap<>();

	private int levels;
	/**
	 * The default is the id of field_5904, the effect GravitationalPrimaryMode maps to
	 * ITEM_ATTRACT.
	 */
	private int primaryEffectId = class_1291.method_5554(class_1294.field_5904);
	private int secondaryEffectId = -1;
	private int targetModeId = GravitationalTargetMode.HOSTILE.ordinal();
	private class_2561 customName;

	GravitationalBeaconBlockEntity(class_2338 pos, class_2680 state) {
		super(TelsaTraFabric1201Registry.GRAVITATIONAL_BEACON_BLOCK_ENTITY_TYPE, pos, state);
	}

	static void tick(class_1937 level, class_2338 pos, class_2680 state, GravitationalBeaconBlockEntity blockEntity) {
		if (level.field_9236 || !(level instanceof class_3218 serverLevel)) {
			return;
		}
		// Work happens only every 20th game tick. With ACTIVE_ZONE_TTL_TICKS at 240, a zone
		// outlives about 12 missed refresh intervals before pruning.
		if (level.method_8510() % 20L != 0L) {
			return;
		}
		int levels = SupportBeaconBlockEntity.computeLevels(level, pos);
		// method_8413 is called only when the level count changes, so an unchanged pyramid adds no
		// extra call each second.
		if (blockEntity.levels != levels) {
			blockEntity.levels = levels;
			level.method_8413(pos, state, state, 3);
		}
		String key = zoneKey(serverLevel.method_27983(), pos);
		// Zero levels removes the zone and releases items inside its last stored radius, so a
		// beacon with no pyramid never keeps an entry.
		if (levels <= 0) {
			clearZone(level, pos);
			return;
		}
		// The new snapshot replaces the previous one under the same key and refreshes
		// lastSeenTick. It captures effects, target mode and the method_49803 result at this
		// moment, so menu changes reach the runtime at the next 20-tick refresh.
		ACTIVE_ZONES.put(key, new ActiveZone(
			serverLevel.method_27983(),
			pos.method_10062(),
			levels,
			SupportBeaconBlockEntity.detectPyramidMaterial(level, pos, levels),
			class_1291.method_5569(blockEntity.primaryEffectId),
			class_1291.method_5569(blockEntity.secondaryEffectId),
			blockEntity.targetMode(),
			level.method_8510(),
			level.method_49803(pos)));
	}

	GravitationalTargetMode targetMode() {
		GravitationalTargetMode[] values = GravitationalTargetMode.values();
		// Clamps the stored ordinal into range, so a bad saved value never throws. For example, a
		// loaded TargetMode of 7 gives ALL and -2 gives HOSTILE.
		return values[Math.max(0, Math.min(values.length - 1, targetModeId))];
	}

	/**
	 * Steps HOSTILE, NEUTRAL, PASSIVE, ALL and back to HOSTILE, then calls method_5431 and
	 * method_8413 on field_11863, which must be non-null here. The running zone only sees the new
	 * mode at its next refresh.
	 */
	void cycleTargetMode() {
		this.targetModeId = this.targetMode().next().ordinal();
		this.method_5431();
		this.field_11863.method_8413(this.method_11016(), this.method_11010(), this.method_11010(), 3);
	}

	public int getTargetModeId() {
		return this.targetModeId;
	}

	static Map<String, ActiveZone> activeZones() {
		return ACTIVE_ZONES;
	}

	/**
	 * Removes zones whose lastSeenTick is more than 240 ticks behind gameTime; for example, a zone
	 * seen at 1000 is kept at 1240 and removed at 1241. Unlike clearZone, this does not release
	 * held items.
	 */
	static void pruneZones(long gameTime) {
		ACTIVE_ZONES.entrySet().removeIf(entry -> gameTime - entry.getValue().lastSeenTick > ACTIVE_ZONE_TTL_TICKS);
	}

	/**
	 * Checks only the block type at pos, not the pyramid; the level requirement is checked
	 * separately in applyZone.
	 */
	static boolean isBeaconActive(class_1937 level, class_2338 pos) {
		return level.method_8320(pos).method_26204() instanceof GravitationalBeaconBlock;
	}

	/**
	 * Items are released only when an entry existed and the level is a class_3218. The release
	 * uses the removed zone's stored position and radius.
	 */
	static void clearZone(class_1937 level, class_2338 pos) {
		ActiveZone removed = ACTIVE_ZONES.remove(zoneKey(level.method_27983(), pos));
		if (removed != null && level instanceof class_3218 serverLevel) {
			GravitationalBeaconRuntime.releaseHeldItems(serverLevel, removed.pos, removed.radius());
		}
	}

	/**
	 * Joins the dimension id with the packed position from method_10063, so identical coordinates
	 * in two dimensions get separate entries.
	 */
	static String zoneKey(class_5321<class_1937> dimension, class_2338 pos) {
		return dimension.method_29177() + "|" + pos.method_10063();
	}

	@Override
	public class_2561 method_5477() {
		return this.customName != null ? this.customName : DEFAULT_NAME;
	}

	@Override
	public class_2561 method_5797() {
		// Unlike method_5477, this returns customName as is, null when none was loaded.
		return this.customName;
	}

	@Override
	public class_2561 method_5476() {
		return this.method_5477();
	}

	/**
	 * Tracks the player here too, so menus opened by any route are known to
	 * GravitationalBeaconRuntime. The menu gets dataAccess, so its reads and writes go straight to
	 * this entity's fields.
	 */
	public class_1703 createMenu(int containerId, class_1661 inventory, class_1657 player) {
		if (player instanceof class_3222 serverPlayer) {
			GravitationalBeaconRuntime.trackOpenMenu(serverPlayer, this.method_11016());
		}
		return new GravitationalBeaconMenu(containerId, inventory, this.dataAccess,
			class_3914.method_17392(this.field_11863, this.method_11016()));
	}

	/**
	 * Index 0 is levels, 1 the primary effect id and 2 the secondary effect id. Other indices read
	 * as 0, and writes to them change nothing but still call method_5431. The count of 3 below
	 * must match these cases.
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

	@Override
	public void method_11014(class_2487 tag) {
		super.method_11014(tag);
		levels = tag.method_10550("Levels");
		primaryEffectId = tag.method_10550("Primary");
		secondaryEffectId = tag.method_10550("Secondary");
		targetModeId = tag.method_10550("TargetMode");
		// CustomName is only assigned when the tag has it, so a name already set survives a tag
		// without that key.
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
		tag.method_10569("TargetMode", targetModeId);
		if (customName != null) {
			tag.method_10582("CustomName", class_2561.class_2562.method_10867(customName));
		}
	}

	@Override
	public class_2487 method_16887() {
		return this.method_38244();
	}

	public class_2622 getUpdatePacket() {
		return class_2622.method_38585(this);
	}

	@Override
	public List<class_2580.class_2581> telsatra$getBeamSections() {
		// No levels means no beam. Otherwise the entity returns one section coloured by the
		// block's class_4275 colour, which CustomBeaconBeamRenderer draws as a single segment
		// running to its 1024 cap.
		if (levels <= 0) {
			return List.of();
		}
		class_1767 color = class_1767.field_7945;
		class_2680 state = method_11010();
		if (state.method_26204() instanceof class_4275 beamBlock) {
			color = beamBlock.method_10622();
		}
		return List.of(new class_2580.class_2581(color.method_7787()));
	}

	@Override
	public class_2596 method_38235() {
		return this.getUpdatePacket();
	}

	/**
	 * Immutable snapshot built by tick and read by GravitationalBeaconRuntime to decide what to
	 * push, pull or damage.
	 */
	static final class ActiveZone {
		final class_5321<class_1937> dimension;
		final class_2338 pos;
		final int levels;
		final PyramidMaterial material;
		final class_1291 primary;
		final class_1291 secondary;
		final GravitationalTargetMode targetMode;
		final long lastSeenTick;
		final boolean redstonePowered;

		ActiveZone(class_5321<class_1937> dimension, class_2338 pos, int levels, PyramidMaterial material,
			class_1291 primary, class_1291 secondary, GravitationalTargetMode targetMode, long lastSeenTick, boolean redstonePowered) {
			this.dimension = dimension;
			this.pos = pos;
			this.levels = levels;
			this.material = material;
			this.primary = primary;
			this.secondary = secondary;
			this.targetMode = targetMode;
			this.lastSeenTick = lastSeenTick;
			this.redstonePowered = redstonePowered;
		}

		/**
		 * Levels are clamped to 0–4, giving 10 plus 10 per level: 1 level gives 20, and 4 or more
		 * gives 50.
		 */
		double radius() {
			return 10 + Math.max(0, Math.min(4, levels)) * 10;
		}

		/**
		 * One more than the pyramid material's support tier. GravitationalBeaconRuntime multiplies
		 * this by FORCE_SCALE, so tier 2 gives 3.0 × 0.18 = 0.54.
		 */
		double forcePerSecond() {
			return material.supportTier() + 1.0;
		}
	}
}
