/*
 * Menu built on class_1704 around the beacon's shared data accessor; method_7597 passes the stored
 * access and the registered gravitational beacon block to method_17695 to decide whether it stays
 * valid.
 */
package com.telsatra.loader.fabric_1_20_1;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1704;
import net.minecraft.class_3913;
import net.minecraft.class_3914;

final class GravitationalBeaconMenu extends class_1704 {
	private final class_3914 access;

	GravitationalBeaconMenu(int containerId, class_1661 inventory, class_3913 data, class_3914 access) {
		super(containerId, inventory, data, access);
		this.access = access;
	}

	@Override
	public boolean method_7597(class_1657 player) {
		return method_17695(access, player, TelsaTraFabric1201Registry.getGravitationalBeaconBlock());
	}
}
