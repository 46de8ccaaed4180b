/*
 * Drives every active gravitational zone from the server tick. Once every 20 server ticks it
 * prunes stale zones, drops open-menu records of players no longer in a GravitationalBeaconMenu,
 * then applies each zone's push or pull to item entities and matching non-player mobs within its
 * radius. OPEN_MENU maps each player UUID to the beacon whose menu they opened; trackOpenMenu
 * fills it and cycleTargetModeForOpenMenu reads it. A zone whose mode is unknown, below its level
 * requirement, or unpowered in redstone mode releases held items instead of applying force.
 */
package com.telsatra.loader.fabric_1_20_1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1313;
import net.minecraft.class_1429;
import net.minecraft.class_1542;
import net.minecraft.class_1569;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5354;
import net.minecraft.server.MinecraftServer;

final class GravitationalBeaconRuntime {
	/**
	 * Turns ActiveZone.forcePerSecond into the velocity added each time a zone is applied, which
	 * happens once per 20 ticks.
	 */
	private static final double FORCE_SCALE = 0.18;

	/**
	 * Amount the beacon block's box is grown on each side to form the contact-damage area.
	 */
	private static final double CONTACT_RADIUS = 2.0;
	private static final Map<UUID, class_2338> OPEN_MENU = new HashMap<>();

	private GravitationalBeaconRuntime() {
	}

	static void register() {
		ServerTickEvents.END_SERVER_TICK.register(server -> {
			if (server.method_3780() % 20 != 0) {
				return;
			}
			// Pruning compares against the game time of server.method_30002(), while tick stamps
			// lastSeenTick with each zone's own level time.
			GravitationalBeaconBlockEntity.pruneZones(server.method_30002().method_8510());
			for (class_3222 player : server.method_3760().method_14571()) {
				if (!(player.field_7512 instanceof GravitationalBeaconMenu)) {
					OPEN_MENU.remove(player.method_5667());
				}
			}
			// Iterates over a copy because applyZone can call clearZone, which removes entries
			// from the live map.
			for (GravitationalBeaconBlockEntity.ActiveZone zone : new ArrayList<>(GravitationalBeaconBlockEntity.activeZones().values())) {
				applyZone(server, zone);
			}
		});
		// The respawned player object starts with no menu record, so the target mode can't be
		// cycled until a menu is reopened.
		ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> OPEN_MENU.remove(newPlayer.method_5667()));
	}

	/**
	 * Sets field_5960 to false and resets method_5875 and method_6982 on every item entity in the
	 * box, undoing the field_5960 flag applyItemForce sets while attracting.
	 */
	static void releaseHeldItems(class_3218 level, class_2338 center, double radius) {
		for (class_1542 item : level.method_18467(class_1542.class, new class_238(center).method_1014(radius))) {
			item.field_5960 = false;
			item.method_5875(false);
			item.method_6982(0);
		}
	}

	static void trackOpenMenu(class_3222 player, class_2338 pos) {
		OPEN_MENU.put(player.method_5667(), pos.method_10062());
	}

	/**
	 * Does nothing when the player has no record or the block there is no longer a
	 * GravitationalBeaconBlockEntity. Otherwise it cycles the mode and sends the player the new
	 * mode's name.
	 */
	static void cycleTargetModeForOpenMenu(class_3222 player) {
		class_2338 pos = OPEN_MENU.get(player.method_5667());
		if (pos == null) {
			return;
		}
		if (player.method_37908().method_8321(pos) instanceof GravitationalBeaconBlockEntity grav) {
			grav.cycleTargetMode();
			player.method_7353(
				class_2561.method_43469("telsatra.grav.target.current", grav.targetMode().displayName()),
				true);
		}
	}

	private static void applyZone(MinecraftServer server, GravitationalBeaconBlockEntity.ActiveZone zone) {
		class_3218 level = server.method_3847(zone.dimension);
		// A null primary leaves the zone idle without releasing any items.
		if (level == null || zone.primary == null) {
			return;
		}
		// A zone whose block is gone is removed here, which also releases its items.
		if (!GravitationalBeaconBlockEntity.isBeaconActive(level, zone.pos)) {
			GravitationalBeaconBlockEntity.clearZone(level, zone.pos);
			return;
		}
		GravitationalPrimaryMode mode = GravitationalPrimaryMode.from(zone.primary);
		// For example, MOB_ATTRACT needs 3 levels, so a 2-level pyramid only releases items and
		// applies no force.
		if (mode == null || zone.levels < mode.minPyramidLevel()) {
			releaseHeldItems(level, zone.pos, zone.radius());
			return;
		}
		// Choosing the primary effect again as secondary makes the zone redstone-controlled
		boolean redstoneMode = zone.levels >= 4 && zone.secondary != null && zone.secondary == zone.primary;
		if (redstoneMode && !zone.redstonePowered) {
			releaseHeldItems(level, zone.pos, zone.radius());
			return;
		}

		BeaconAmbientEffects.gravitationalAura(level, zone.pos, zone.radius());
		class_238 aabb = new class_238(zone.pos).method_1014(zone.radius());
		class_238 contactArea = new class_238(zone.pos).method_1014(CONTACT_RADIUS);
		class_243 center = class_243.method_24953(zone.pos);
		double direction = mode.attracts() ? 1.0 : -1.0;
		double force = zone.forcePerSecond() * FORCE_SCALE;
		// GRAVITY_WELL's force is halved, so tier 1 gives 2.0 × 0.18 × 0.5 = 0.18.
		if (mode == GravitationalPrimaryMode.GRAVITY_WELL) {
			force *= 0.5;
		}

		if (mode.affectsItems()) {
			applyItemForce(level.method_18467(class_1542.class, aabb), center, force, direction, mode.attracts());
		} else {
			releaseHeldItems(level, zone.pos, zone.radius());
		}
		// Contact damage needs 4 levels and field_5924 as the secondary effect. It also applies in
		// item-only modes, through the smaller contact box in the else branch.
		boolean contactDamage = zone.levels >= 4 && zone.secondary == class_1294.field_5924;
		if (mode.affectsMobs()) {
			for (class_1309 mob : level.method_18467(class_1309.class, aabb)) {
				// Players are always skipped, as is any mob outside the zone's target mode.
				if (mob instanceof class_3222 || !matchesTargetMode(zone.targetMode, mob)) {
					continue;
				}
				applyEntityForce(mob, center, force, direction);
				if (contactDamage && contactArea.method_1008(mob.method_23317(), mob.method_23318(), mob.method_23321())) {
					mob.method_5643(level.method_48963().method_48831(), 2.0F);
				}
			}
		} else if (contactDamage) {
			for (class_1309 mob : level.method_18467(class_1309.class, contactArea)) {
				if (mob instanceof class_3222 || !matchesTargetMode(zone.targetMode, mob)) {
					continue;
				}
				mob.method_5643(level.method_48963().method_48831(), 2.0F);
			}
		}
	}

	/**
	 * The added velocity grows 5% per block, so force 0.36 at 10 blocks adds 0.36 × 1.5 = 0.54.
	 * Attracted items more than 0.35 away are also moved directly by distance × 0.08, capped at
	 * 0.25 from 3.125 blocks out.
	 */
	private static void applyItemForce(Iterable<class_1542> items, class_243 center, double force, double direction, boolean attract) {
		for (class_1542 item : items) {
			item.field_5960 = attract;
			class_243 offset = center.method_1020(item.method_19538());
			double distance = offset.method_1033();
			// Items within 0.05 of the center are skipped so a near-zero offset is never
			// normalized.
			if (distance < 0.05) {
				continue;
			}
			class_243 delta = offset.method_1029().method_1021(force * direction * (1.0 + distance * 0.05));
			item.method_18799(item.method_18798().method_1019(delta));
			if (attract && distance > 0.35) {
				class_243 nudge = offset.method_1029().method_1021(Math.min(0.25, distance * 0.08));
				item.method_5814(item.method_23317() + nudge.field_1352, item.method_23318() + nudge.field_1351,
					item.method_23321() + nudge.field_1350);
			}
		}
	}

	private static void applyEntityForce(class_1309 mob, class_243 center, double force, double direction) {
		class_243 offset = center.method_1020(mob.method_19538());
		double distance = offset.method_1033();
		if (distance < 0.05) {
			return;
		}
		// The push grows 4% per block, so force 0.54 at 5 blocks adds 0.54 × 1.2 = 0.648 along the
		// offset; a negative direction reverses it.
		class_243 delta = offset.method_1029().method_1021(force * direction * (1.0 + distance * 0.04));
		// Read before the push is added, so a mob stuck against something still counts as still.
		boolean still = mob.method_18798().method_1027() < 0.01;
		mob.method_18799(mob.method_18798().method_1019(delta));
		// Nudge mobs that are stuck against something toward the center
		if (direction > 0.0 && distance > 0.75 && still) {
			// The nudge is distance × 0.04, capped at 0.12 from 3 blocks out, and is applied only
			// when attracting and farther than 0.75.
			class_243 nudge = offset.method_1029().method_1021(Math.min(0.12, distance * 0.04));
			mob.method_5784(class_1313.field_6308, nudge);
		}
	}

	private static boolean matchesTargetMode(GravitationalTargetMode mode, class_1309 entity) {
		// HOSTILE, NEUTRAL and PASSIVE each accept one class by instanceof; ALL accepts every mob
		// passed in.
		return switch (mode) {
			case HOSTILE -> entity instanceof class_1569;
			case NEUTRAL -> entity instanceof class_5354;
			case PASSIVE -> entity instanceof class_1429;
			case ALL -> true;
		};
	}
}
