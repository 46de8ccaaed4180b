package com.telsatra.loader.fabric_1_20_1;

import com.telsatra.beacon.SaturationProfile;
import com.telsatra.beacon.SupportBeaconMechanics;
import com.telsatra.util.PyramidMaterial;

import net.minecraft.class_1657;

final class SaturationTicker {
	private static final SupportBeaconMechanics MECHANICS = new SupportBeaconMechanics();

	private SaturationTicker() {
	}

	static void feed(class_1657 player, PyramidMaterial material, long gameTime) {
		SaturationProfile profile = MECHANICS.slowSaturation(material);
		int intervalTicks = profile.intervalSeconds() * 20;
		// Fires only on exact multiples of the interval, so it must be called at every game time
		// that is a multiple of 20, which every interval (whole seconds) is. An interval of 0 or
		// less disables it and avoids a modulo by zero.
		if (intervalTicks <= 0 || gameTime % intervalTicks != 0L) {
			return;
		}
		// E.g. 0.75 shanks → 1.5 units → 1 food point and 1.5 saturation.
		float foodUnits = (float) (profile.shanksRestored() * 2.0);
		int foodPoints = (int) Math.floor(foodUnits);
		float saturation = foodUnits;
		if (foodPoints > 0 || saturation > 0.0f) {
			// method_7585 takes a modifier and adds food × modifier × 2 saturation.
			player.method_7344().method_7585(foodPoints, foodPoints > 0 ? saturation / (2.0f * foodPoints) : 0.0f);
		}
	}
}
