/*
 * Lists which mobs a gravitational zone acts on, each with a translation key shown to players;
 * next() steps in declaration order and wraps from ALL back to HOSTILE.
 */
package com.telsatra.loader.fabric_1_20_1;

import net.minecraft.class_2561;

public enum GravitationalTargetMode {
	HOSTILE("telsatra.grav.target.hostile"),
	NEUTRAL("telsatra.grav.target.neutral"),
	PASSIVE("telsatra.grav.target.passive"),
	ALL("telsatra.grav.target.all");

	private final String key;

	GravitationalTargetMode(String key) {
		this.key = key;
	}

	public class_2561 displayName() {
		return class_2561.method_43471(this.key);
	}

	public GravitationalTargetMode next() {
		return values()[(this.ordinal() + 1) % values().length];
	}
}
