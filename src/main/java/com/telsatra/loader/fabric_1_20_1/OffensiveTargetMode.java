/*
 * Three targeting modes cycled in a fixed loop, each with a translation key for display. The block
 * entity stores the ordinal, so reordering these constants changes what saved beacons mean.
 */
package com.telsatra.loader.fabric_1_20_1;

import net.minecraft.class_2561;

public enum OffensiveTargetMode {
	HOSTILE_ONLY("telsatra.offensive.mode.hostile_only"),
	HOSTILE_AND_NEUTRAL("telsatra.offensive.mode.hostile_and_neutral"),
	ALL_ENTITIES("telsatra.offensive.mode.all_entities");

	private final String translationKey;

	OffensiveTargetMode(String translationKey) {
		this.translationKey = translationKey;
	}

	public class_2561 displayName() {
		return class_2561.method_43471(this.translationKey);
	}

	OffensiveTargetMode next() {
		return switch (this) {
			case HOSTILE_ONLY -> HOSTILE_AND_NEUTRAL;
			case HOSTILE_AND_NEUTRAL -> ALL_ENTITIES;
			case ALL_ENTITIES -> HOSTILE_ONLY;
		};
	}
}
