/*
 * Server-side block entity for an offensive beacon. Every 80 game ticks it recomputes its pyramid
 * levels and publishes an ActiveZone snapshot into a static map keyed by dimension and position,
 * or drops the entry when the pyramid is gone. OffensiveBeaconRuntime reads that map once a second
 * to apply effects, and pruneZones discards snapshots that have not been refreshed recently, so a
 * beacon that stops ticking expires on its own. The menu reads and writes levels and both effect
 * ids through dataAccess. The target mode changes only through cycleMode, and every field is saved
 * under named NBT keys and also sent to clients in the update tag.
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

public final class OffensiveBeaconBlockEntity extends class_2586 implements class_3908, class_1275, BeaconBeamRenderable {
	static final String TAG_BLIND_AI = "telsatra_offensive_blind_ai";
	/**
	 * 240 is three times the 80-tick refresh period used by tick, so one or two missed refreshes
	 * do not remove a zone.
	 */
	static final long ACTIVE_ZONE_TTL_TICKS = 240L;

	private static final class_2561 DEFAULT_NAME = class_2561.method_43471("block.telsatra.offensive_beacon");
	/**
	 * Shared by every offensive beacon in every dimension, keyed by zoneKey; a later put for the
	 * same beacon replaces the older snapshot.
	 */
	private static final Map<String, ActiveZone> ACTIVE_ZONES = new HashMap<>();

	private int levels;
	/**
	 * The default primary is the button effect that mapPrimaryEffect turns into weakness, so a fresh
	 * beacon acts as soon as it stands on a pyramid.
	 */
	private int primaryEffectId = class_1291.method_5554(class_1294.field_5904);
	/**
	 * Starts at -1, outside the ids produced by the effect registry, until a secondary is picked
	 * through the menu.
	 */
	private int secondaryEffectId = -1;
	/**
	 * Stored as an ordinal; mode() clamps it, so a saved value out of range still resolves to a
	 * valid mode.
	 */
	private int targetModeId = OffensiveTargetMode.HOSTILE_ONLY.ordinal();
	private class_2561 customName;

	/**
	 * Exposes slots 0 to 2 to the menu; every write, including one to an unknown index, marks the
	 * entity dirty so the change is saved.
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
			OffensiveBeaconBlockEntity.this.method_5431();
		}

		@Override
		public int method_17389() {
			return 3;
		}
	};

	OffensiveBeaconBlockEntity(class_2338 pos, class_2680 state) {
		super(TelsaTraFabric1201Registry.OFFENSIVE_BEACON_BLOCK_ENTITY_TYPE, pos, state);
	}

	/**
	 * The zone is rebuilt from scratch on each 80-tick pass with lastSeenTick set to now, which is
	 * what keeps it alive against pruneZones.
	 */
	static void tick(class_1937 level, class_2338 pos, class_2680 state, OffensiveBeaconBlockEntity blockEntity) {
		if (level.field_9236 || !(level instanceof class_3218 serverLevel)) {
			return;
		}
		if (level.method_8510() % 80L != 0L) {
			return;
		}
		int levels = SupportBeaconBlockEntity.computeLevels(level, pos);
		// Stored and sent to the client before the early return, so the beam and menu see zero as
		// soon as the pyramid is gone.
		if (blockEntity.levels != levels) {
			blockEntity.levels = levels;
			level.method_8413(pos, state, state, 3);
		}
		if (levels <= 0) {
			// Without this removal the runtime would keep applying the old zone until the TTL runs
			// out.
			ACTIVE_ZONES.remove(zoneKey(serverLevel.method_27983(), pos));
			return;
		}
		// Takes an immutable copy of pos and resolves the effect ids now, so the runtime never
		// reads this entity directly.
		ActiveZone zone = new ActiveZone(
				serverLevel.method_27983(),
				pos.method_10062(),
				levels,
				SupportBeaconBlockEntity.detectPyramidMaterial(level, pos, levels),
				class_1291.method_5569(blockEntity.primaryEffectId),
				class_1291.method_5569(blockEntity.secondaryEffectId),
				blockEntity.mode(),
				level.method_8510()
		);
		// Changes to effects or mode reach the runtime only here, up to 80 ticks after they are
		// made.
		ACTIVE_ZONES.put(zoneKey(serverLevel.method_27983(), pos), zone);
	}

	OffensiveTargetMode mode() {
		OffensiveTargetMode[] values = OffensiveTargetMode.values();
		// Example: an id of 7 clamps to index 2 (ALL_ENTITIES), and -3 clamps to 0 (HOSTILE_ONLY).
		return values[Math.max(0, Math.min(values.length - 1, this.targetModeId))];
	}

	public int getTargetModeId() {
		return this.targetModeId;
	}

	/**
	 * Requires the entity to be placed in a level. The running zone keeps the old mode until the
	 * next 80-tick refresh.
	 */
	void cycleMode() {
		this.targetModeId = mode().next().ordinal();
		this.method_5431();
		this.field_11863.method_8413(method_11016(), method_11010(), method_11010(), 3);
	}

	static Map<String, ActiveZone> activeZones() {
		return ACTIVE_ZONES;
	}

	/**
	 * Example at gameTime 1000: lastSeenTick 700 gives 300 > 240 and is removed; 760 gives exactly
	 * 240 and stays.
	 */
	static void pruneZones(long gameTime) {
		ACTIVE_ZONES.entrySet().removeIf(e -> gameTime - e.getValue().lastSeenTick > ACTIVE_ZONE_TTL_TICKS);
	}

	/**
	 * Removes the zone at once instead of waiting for the next tick or for the TTL.
	 */
	static void clearZone(class_1937 level, class_2338 pos) {
		ACTIVE_ZONES.remove(zoneKey(level.method_27983(), pos));
	}

	/**
	 * The dimension id joined by "|" to the packed long position; the runtime builds its lightning
	 * keys in the same format.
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

	/**
	 * Records the beacon position for the player so cycleModeForOpenMenu can find it. The cast
	 * assumes the menu is opened on the server.
	 */
	@Override
	public class_1703 createMenu(int containerId, class_1661 inventory, class_1657 player) {
		OffensiveBeaconRuntime.trackOpenMenu((class_3222) player, method_11016());
		return new OffensiveBeaconMenu(containerId, inventory, dataAccess, class_3914.method_17392(field_11863, method_11016()));
	}

	@Override
	public void method_11014(class_2487 tag) {
		super.method_11014(tag);
		// A missing key reads as 0, so an old tag without Secondary or TargetMode gives 0 and
		// HOSTILE_ONLY. A tag without CustomName leaves the current name untouched.
		this.levels = tag.method_10550("Levels");
		this.primaryEffectId = tag.method_10550("Primary");
		this.secondaryEffectId = tag.method_10550("Secondary");
		this.targetModeId = tag.method_10550("TargetMode");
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
		tag.method_10569("TargetMode", this.targetModeId);
		if (customName != null) {
			tag.method_10582("CustomName", class_2561.class_2562.method_10867(customName));
		}
	}

	/**
	 * Reuses the full saved data, so clients receive levels, effects and mode for the beam and the
	 * menu.
	 */
	@Override
	public class_2487 method_16887() {
		return this.method_38244();
	}

	public class_2622 getUpdatePacket() {
		return class_2622.method_38585(this);
	}

	/**
	 * Returns no sections while levels is zero; otherwise one section colored by the block's
	 * class_4275 color, or by field_7964 if the block has none.
	 */
	@Override
	public List<class_2580.class_2581> telsatra$getBeamSections() {
		if (levels <= 0 || field_11863 == null) {
			return List.of();
		}
		class_1767 color = class_1767.field_7964;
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

	static final class ActiveZone {
		final class_5321<class_1937> dimension;
		final class_2338 pos;
		final int levels;
		final PyramidMaterial material;
		final class_1291 primary;
		final class_1291 secondary;
		final OffensiveTargetMode mode;
		final long lastSeenTick;

		ActiveZone(class_5321<class_1937> dimension, class_2338 pos, int levels, PyramidMaterial material, class_1291 primary, class_1291 secondary, OffensiveTargetMode mode, long lastSeenTick) {
			this.dimension = dimension;
			this.pos = pos;
			this.levels = levels;
			this.material = material;
			this.primary = primary;
			this.secondary = secondary;
			this.mode = mode;
			this.lastSeenTick = lastSeenTick;
		}

		/**
		 * Example: 1 level gives 20, 4 gives 50, and 6 is clamped to 4, giving 50.
		 */
		double radius() {
			return 10 + Math.max(0, Math.min(4, levels)) * 10;
		}
	}
}
