/*
 * Links five weather modes to the beacon effect whose button selects each one and to the smallest
 * pyramid level that mode needs. from() looks a mode up by effect identity and returns null for a
 * null effect or any effect not listed.
 */
package com.telsatra.loader.fabric_1_20_1;

import net.minecraft.class_1291;
import net.minecraft.class_1294;

enum WeatherPrimaryMode {
	CLEAR(class_1294.field_5904, 1),
	RAIN(class_1294.field_5917, 1),
	THUNDER(class_1294.field_5907, 2),
	SNOW(class_1294.field_5913, 2),
	DROUGHT(class_1294.field_5910, 3);

	private final class_1291 vanillaEffect;
	private final int minPyramidLevel;

	WeatherPrimaryMode(class_1291 vanillaEffect, int minPyramidLevel) {
		this.vanillaEffect = vanillaEffect;
		this.minPyramidLevel = minPyramidLevel;
	}

	int minPyramidLevel() {
		return minPyramidLevel;
	}

	static WeatherPrimaryMode from(class_1291 effect) {
		if (effect == null) {
			return null;
		}

		for (WeatherPrimaryMode mode : values()) {
			if (mode.vanillaEffect == effect) {
				return mode;
			}
		}

		return null;
	}
}
