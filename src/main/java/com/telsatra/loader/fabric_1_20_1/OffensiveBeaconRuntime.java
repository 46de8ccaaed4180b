/*
 * Drives offensive beacons on the server every 20 ticks. Each pass prunes stale zones, restores
 * follow range on marked mobs that were removed or lost field_5919, forgets menu tracking for
 * players who left OffensiveBeaconMenu, and then applies every active zone to living entities in
 * its box. The primary effect is mapped and scaled by pyramid material. A secondary needs at least
 * 4 levels and either calls periodic lightning or, when it equals the primary, blinds mobs and
 * cuts their follow range. Three static collections carry state between passes, and nothing runs
 * until register is called.
 */
package com.telsatra.loader.fabric_1_20_1;

import com.telsatra.util.PyramidMaterial;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1538;
import net.minecraft.class_1569;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_5354;
import net.minecraft.server.MinecraftServer;

final class OffensiveBeaconRuntime {
	/**
	 * A fixed UUID lets presence checks and removal find the same modifier on any mob.
	 */
	private static final UUID BLIND_FOLLOW_RANGE_UUID = UUID.fromString("c4d0a6c0-c39b-4f4f-89d1-c2f909c26509");
	private static final Map<UUID, class_2338> OPEN_OFFENSIVE_MENU = new HashMap<>();
	/**
	 * Keyed like OffensiveBeaconBlockEntity.zoneKey and holding server tick counts, so each beacon
	 * shares one lightning cooldown across all entities.
	 */
	private static final Map<String, Long> LAST_LIGHTNING = new HashMap<>();
	/** Mobs holding the follow-range modifier. Each gets its range back once its blindness ends. */
	private static final Set<class_1308> BLIND_AI_MOBS = new HashSet<>();

	private OffensiveBeaconRuntime() {
	}

	static void register() {
		ServerTickEvents.END_SERVER_TICK.register(server -> {
			// Runs once every 20 server ticks, four times per 80-tick zone refresh.
			if (server.method_3780() % 20 != 0) {
				return;
			}
			// Uses overworld game time for the TTL comparison.
			OffensiveBeaconBlockEntity.pruneZones(server.method_30002().method_8510());
			// Mobs that left their zone, or whose beacon stopped, get their follow range back once
			// their blindness ends.
			for (class_1308 mob : List.copyOf(BLIND_AI_MOBS)) {
				if (mob.method_31481() || !mob.method_6059(class_1294.field_5919)) {
					clearBlindAiDebuff(mob);
				}
			}
			for (class_3222 player : server.method_3760().method_14571()) {
				// A player who closed the menu can no longer cycle a beacon's mode.
				if (!(player.field_7512 instanceof OffensiveBeaconMenu)) {
					OPEN_OFFENSIVE_MENU.remove(player.method_5667());
				}
			}
			for (OffensiveBeaconBlockEntity.ActiveZone zone : OffensiveBeaconBlockEntity.activeZones().values()) {
				// Passes the server tick count, not level time, so lightning cooldowns are
				// measured in server ticks.
				applyZone(server, zone, server.method_3780());
			}
		});
		// The respawned player entity has no beacon menu open, so the old position is dropped.
		ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> OPEN_OFFENSIVE_MENU.remove(newPlayer.method_5667()));
	}

	static void trackOpenMenu(class_3222 player, class_2338 pos) {
		OPEN_OFFENSIVE_MENU.put(player.method_5667(), pos.method_10062());
	}

	/**
	 * Does nothing unless the player opened an offensive beacon menu and that beacon still exists
	 * at the recorded position. Afterwards it shows the new mode as an overlay message.
	 */
	static void cycleModeForOpenMenu(class_3222 player) {
		class_2338 pos = OPEN_OFFENSIVE_MENU.get(player.method_5667());
		if (pos == null) {
			return;
		}
		if (!(player.method_37908().method_8321(pos) instanceof OffensiveBeaconBlockEntity offensive)) {
			return;
		}
		offensive.cycleMode();
		player.method_7353(class_2561.method_43469("telsatra.offensive.mode.current", offensive.mode().displayName()), true);
	}

	private static void applyZone(MinecraftServer server, OffensiveBeaconBlockEntity.ActiveZone zone, long gameTime) {
		if (zone.primary == null) {
			return;
		}
		if (zone.pos == null) {
			return;
		}
		if (zone.dimension == null) {
			return;
		}
		class_3218 level = server.method_3847(zone.dimension);
		if (level == null) {
			return;
		}
		double radius = zone.radius();
		// Searches an axis-aligned box grown by radius on every side, so corners reach farther
		// than radius.
		List<class_1309> entities = level.method_18467(class_1309.class, new class_238(zone.pos).method_1014(radius));
		for (class_1309 entity : entities) {
			// Entities outside the current mode lose any follow-range cut this beacon added, for
			// example after the mode is cycled.
			if (!shouldAffect(zone.mode, entity)) {
				clearBlindAiDebuff(entity);
				continue;
			}
			applyPrimary(zone, entity);
			applySecondary(zone, entity, gameTime);
		}
	}

	/**
	 * ALL_ENTITIES skips server players; the other modes test entities against the class_1569 and
	 * class_5354 types.
	 */
	private static boolean shouldAffect(OffensiveTargetMode mode, class_1309 entity) {
		return switch (mode) {
			case HOSTILE_ONLY -> entity instanceof class_1569;
			case HOSTILE_AND_NEUTRAL -> entity instanceof class_1569 || entity instanceof class_5354;
			case ALL_ENTITIES -> !(entity instanceof class_3222);
		};
	}

	/**
	 * Returns silently when mapPrimaryEffect has no mapping for the selected effect.
	 */
	private static void applyPrimary(OffensiveBeaconBlockEntity.ActiveZone zone, class_1309 entity) {
		class_1291 applied = mapPrimaryEffect(zone.primary);
		if (applied == null) {
			return;
		}
		int amp = materialAmp(zone.material, applied);
		if (entity.method_5864() == class_1299.field_6119 || entity.method_5864() == class_1299.field_6116) {
			// Example: amp 3 becomes floor(0.9) = 0. materialAmp never returns more than 3, so
			// these two entity types always get amplifier 0.
			amp = Math.max(0, (int) Math.floor(amp * 0.3));
		}
		// 160 ticks is eight 20-tick apply passes, so the effect stays unbroken inside the zone
		// and lingers up to 160 ticks after leaving.
		int duration = 160;
		entity.method_6092(new class_1293(applied, duration, amp, true, true));
	}

	private static void applySecondary(OffensiveBeaconBlockEntity.ActiveZone zone, class_1309 entity, long gameTime) {
		// A missing secondary or fewer than 4 levels also undoes the follow-range cut.
		if (zone.secondary == null || zone.levels < 4) {
			clearBlindAiDebuff(entity);
			return;
		}
		if (zone.secondary == class_1294.field_5924) {
			// Example: DIAMOND strikes at most once per 100 ticks. Because passes come every 20
			// ticks, a strike falls on the first pass at least 100 ticks after the last one.
			int interval = switch (zone.material) {
				case COPPER_UNOXIDIZED -> 200;
				case IRON -> 160;
				case GOLD -> 120;
				case DIAMOND -> 100;
				case EMERALD -> 80;
				case NETHERITE -> 60;
			};
			String key = zone.dimension.method_29177() + "|" + zone.pos.method_10063();
			// The -9999 default makes the first eligible entity strike at once. Only a strike that
			// actually spawns updates the time, so a covered entity lets the next one in the list
			// try.
			long last = LAST_LIGHTNING.getOrDefault(key, -9999L);
			if (gameTime - last >= interval) {
				class_2338 strikePos = entity.method_24515();
				// Spawns the bolt only where the entity's block can see the sky.
				if (entity.method_37908().method_8311(strikePos)) {
					class_1538 bolt = class_1299.field_6112.method_5883(entity.method_37908());
					if (bolt != null) {
						bolt.method_29495(entity.method_19538());
						entity.method_37908().method_8649(bolt);
						LAST_LIGHTNING.put(key, gameTime);
					}
				}
			}
			// Lightning mode never blinds, so any earlier cut is removed.
			clearBlindAiDebuff(entity);
			return;
		}
		// Picking the same effect twice selects blinding. Example: IRON gives 120 + 40 = 160
		// ticks, reapplied every 20 ticks while the entity is inside.
		if (zone.secondary == zone.primary) {
			int refresh = switch (zone.material) {
				case COPPER_UNOXIDIZED -> 160;
				case IRON -> 120;
				case GOLD -> 100;
				case DIAMOND -> 80;
				case EMERALD -> 60;
				case NETHERITE -> 40;
			};
			entity.method_6092(new class_1293(class_1294.field_5919, refresh + 40, 0, true, true));
			if (entity instanceof class_1308 mob) {
				// Clears the mob's target on every pass it is inside the zone.
				mob.method_5980(null);
				class_1324 followRange = mob.method_5996(class_5134.field_23717);
				// Adds the modifier only once per mob and records the mob so the tick loop can
				// later remove it.
				if (followRange != null && followRange.method_6199(BLIND_FOLLOW_RANGE_UUID) == null) {
					followRange.method_26835(new class_1322(BLIND_FOLLOW_RANGE_UUID, "telsatra_blind_follow_range", -0.6667, class_1322.class_1323.field_6331));
					BLIND_AI_MOBS.add(mob);
				}
			}
			return;
		}
		clearBlindAiDebuff(entity);
	}

	/**
	 * Also drops the mob from the tracked set when it holds no modifier; removal is guarded by the
	 * UUID lookup.
	 */
	private static void clearBlindAiDebuff(class_1309 entity) {
		if (entity instanceof class_1308 mob) {
			BLIND_AI_MOBS.remove(mob);
			class_1324 followRange = mob.method_5996(class_5134.field_23717);
			if (followRange != null && followRange.method_6199(BLIND_FOLLOW_RANGE_UUID) != null) {
				followRange.method_6200(BLIND_FOLLOW_RANGE_UUID);
			}
		}
	}

	private static int materialAmp(PyramidMaterial material, class_1291 effect) {
		if (effect == class_1294.field_5911) {
			// Example: support tier 1 gives 0, tiers 2 to 3 give 1, and tier 4 or above gives 2.
			return material.supportTier() <= 1 ? 0 : material.supportTier() <= 3 ? 1 : 2;
		}
		if (effect == class_1294.field_5909) {
			return switch (material) {
				case COPPER_UNOXIDIZED, IRON -> 0;
				case GOLD, DIAMOND -> 1;
				case EMERALD -> 2;
				case NETHERITE -> 3;
			};
		}
		if (effect == class_1294.field_5899 || effect == class_1294.field_5920) {
			return material.supportTier() >= 3 ? 1 : 0;
		}
		return 0;
	}

	/**
	 * Maps the effect chosen in the menu to the effect actually applied. An unmapped choice gives
	 * null, which makes applyPrimary skip the entity.
	 */
	private static class_1291 mapPrimaryEffect(class_1291 selected) {
		if (selected == class_1294.field_5904) {
			return class_1294.field_5911;
		}
		if (selected == class_1294.field_5917) {
			return class_1294.field_5909;
		}
		if (selected == class_1294.field_5907) {
			return class_1294.field_5912;
		}
		if (selected == class_1294.field_5913) {
			return class_1294.field_5899;
		}
		if (selected == class_1294.field_5910) {
			return class_1294.field_5920;
		}
		return null;
	}
}
