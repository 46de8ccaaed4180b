/*
 * Block that owns a GravitationalBeaconBlockEntity: it creates one per position and wires that
 * entity's static tick through the registered entity type. On use, it records the position in
 * GravitationalBeaconRuntime and opens the entity's menu for a class_3222 player. Its field_7945
 * colour is what the entity's beam section uses.
 */
package com.telsatra.loader.fabric_1_20_1;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1767;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3908;
import net.minecraft.class_3965;
import net.minecraft.class_4275;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

final class GravitationalBeaconBlock extends class_2237 implements class_4275 {
	GravitationalBeaconBlock(class_4970.class_2251 properties) {
		super(properties);
	}

	@Override
	public class_2464 method_9604(class_2680 state) {
		return class_2464.field_11458;
	}

	@Override
	public class_1767 method_10622() {
		// telsatra$getBeamSections reads this colour through class_4275, so changing it changes
		// the beam CustomBeaconBeamRenderer draws.
		return class_1767.field_7945;
	}

	@Override
	public class_2586 method_10123(class_2338 pos, class_2680 state) {
		return new GravitationalBeaconBlockEntity(pos, state);
	}

	@Override
	public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state, class_2591<T> type) {
		// The lambda casts to GravitationalBeaconBlockEntity because the ticker is typed by T. It
		// relies on method_31618 pairing it with GRAVITATIONAL_BEACON_BLOCK_ENTITY_TYPE.
		return class_2237.method_31618(type, TelsaTraFabric1201Registry.GRAVITATIONAL_BEACON_BLOCK_ENTITY_TYPE,
			(tickLevel, tickPos, tickState, tickEntity) -> GravitationalBeaconBlockEntity.tick(tickLevel, tickPos, tickState, (GravitationalBeaconBlockEntity) tickEntity));
	}

	@Override
	public class_1269 method_9534(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
		// When field_9236 is set, this returns field_5812 without touching the entity; tracking
		// and menu opening happen only on the other branch.
		if (level.field_9236) {
			return class_1269.field_5812;
		}
		class_2586 blockEntity = level.method_8321(pos);
		if (blockEntity instanceof class_3908 menuProvider && player instanceof class_3222 serverPlayer) {
			// Recorded before opening so cycleTargetModeForOpenMenu can find this beacon.
			// createMenu records it again, which overwrites the same entry.
			GravitationalBeaconRuntime.trackOpenMenu(serverPlayer, pos);
			serverPlayer.method_17355(menuProvider);
			return class_1269.field_21466;
		}
		// Reached when there is no class_3908 at pos or the player is not a class_3222.
		return class_1269.field_5811;
	}
}
