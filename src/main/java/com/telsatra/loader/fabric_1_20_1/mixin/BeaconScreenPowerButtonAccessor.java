/*
 * Exposes the vanilla beacon power button's effect, tier and primary flag for reading and its
 * sprite for writing, so BeaconScreenMixin can relabel each button and give it another icon.
 */
package com.telsatra.loader.fabric_1_20_1.mixin;

import net.minecraft.class_1058;
import net.minecraft.class_1291;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(targets = "net.minecraft.client.gui.screens.inventory.BeaconScreen$BeaconPowerButton")
public interface BeaconScreenPowerButtonAccessor {
	@Accessor("effect")
	class_1291 telsatra$getEffect();

	@Accessor("tier")
	int telsatra$getTier();

	@Accessor("isPrimary")
	boolean telsatra$isPrimary();

	@Accessor("sprite")
	void telsatra$setSprite(class_1058 sprite);
}
