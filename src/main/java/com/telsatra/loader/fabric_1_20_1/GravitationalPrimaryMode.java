/*
 * Maps the beacon's chosen primary effect to a gravitational behaviour: whether it moves items,
 * mobs or both, whether it pulls or pushes, and the minimum pyramid level applyZone requires
 * before acting.
 */
package com.telsatra.loader.fabric_1_20_1;

import net.minecraft.class_1291;
import net.minecraft.class_1294;

enum GravitationalPrimaryMode {
	ITEM_ATTRACT(class_1294.field_5904, true, false, 1),
	ITEM_REPEL(class_1294.field_5917, true, false, 2),
	MOB_ATTRACT(class_1294.field_5907, false, true, 3),
	MOB_REPEL(class_1294.field_5913, false, true, 3),
	GRAVITY_WELL(class_1294.field_5910, true, true, 3);

	private final class_1291 vanillaEffect;
	private final boolean affectsItems;
	private final boolean affectsMobs;
	private final int minPyramidLevel;

	GravitationalPrimaryMode(class_1291 vanillaEffect, boolean affectsItems, boolean affectsMobs, int minPyramidLevel) {
		this.vanillaEffect = vanillaEffect;
		this.affectsItems = affectsItems;
		this.affectsMobs = affectsMobs;
		this.minPyramidLevel = minPyramidLevel;
	}

	boolean attracts() {
		// attracts and repels together cover all five constants, and no constant is in both, so
		// every mode either pulls or pushes.
		return this == ITEM_ATTRACT || this == MOB_ATTRACT || this == GRAVITY_WELL;
	}

	boolean repels() {
		return this == ITEM_REPEL || this == MOB_REPEL;
	}

	boolean affectsItems() {
		return this.affectsItems;
	}

	boolean affectsMobs() {
		return this.affectsMobs;
	}

	int minPyramidLevel() {
		return this.minPyramidLevel;
	}

	/**
	 * Matches by identity against each constant's effect. Null or an effect with no constant
	 * returns null, which applyZone treats as inactive and answers by releasing items.
	 */
	static GravitationalPrimaryMode from(class_1291 effect) {
		if (effect == null) {
			return null;
		}
		for (GravitationalPrimaryMode mode : values()) {
			if (mode.vanillaEffect == effect) {
				return mode;
			}
		}
		return null;
	}
}
