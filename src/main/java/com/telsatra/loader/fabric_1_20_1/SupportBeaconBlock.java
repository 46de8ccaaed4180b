/*
 * Block for the support beacon. It creates a SupportBeaconBlockEntity, gives matching entities a
 * ticker, and opens that entity's menu when used on the server. On placement it copies a custom
 * name from the item stack, and it reports a fixed beam color through class_4275.
 */
package com.telsatra.loader.fabric_1_20_1;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1767;
import net.minecraft.class_1799;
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

final class SupportBeaconBlock extends class_2237 implements class_4275 {
	SupportBeaconBlock(class_4970.class_2251 properties) {
		super(properties);
	}

	@Override
	public class_2464 method_9604(class_2680 state) {
		return class_2464.field_11458;
	}

	@Override
	public class_2586 method_10123(class_2338 pos, class_2680 state) {
		return new SupportBeaconBlockEntity(pos, state);
	}

	@Override
	public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state, class_2591<T> type) {
		// The helper returns a ticker only when the requested type matches the registered support
		// beacon type; no side check is made here.
		return method_31618(type, TelsaTraFabric1201Registry.SUPPORT_BEACON_BLOCK_ENTITY_TYPE, (beaconLevel, beaconPos, beaconState, beaconEntity) ->
				SupportBeaconBlockEntity.tick(beaconLevel, beaconPos, beaconState, (SupportBeaconBlockEntity) beaconEntity));
	}

	@Override
	public class_1269 method_9534(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
		// The client returns early, and only the server opens the menu.
		if (level.field_9236) {
			return class_1269.field_5812;
		}
		class_2586 blockEntity = level.method_8321(pos);
		// Opens a menu only if the block entity provides one. The cast holds because this point is
		// reached only on the server.
		if (blockEntity instanceof class_3908 menuProvider) {
			((class_3222) player).method_17355(menuProvider);
			return class_1269.field_21466;
		}
		return class_1269.field_5811;
	}

	@Override
	public void method_9567(class_1937 level, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
		super.method_9567(level, pos, state, placer, stack);
		// Copies the name only from a stack that carries a custom name, so placed beacons keep
		// their item name.
		if (stack.method_7938()) {
			class_2586 blockEntity = level.method_8321(pos);
			if (blockEntity instanceof SupportBeaconBlockEntity supportBeacon) {
				supportBeacon.setCustomName(stack.method_7964());
			}
		}
	}

	@Override
	public class_1767 method_10622() {
		return class_1767.field_7947;
	}
}
