/*
 * Draws a custom 18 by 18 texture in place of a beacon power button's vanilla icon whenever
 * BeaconGuiIcons has one for the open beacon screen's title and the button's shadowed effect, int
 * and boolean fields. The hook runs at the head of renderIcon and cancels only after it has drawn,
 * so vanilla drawing runs as usual when there is no texture or no beacon screen is open.
 */
package com.telsatra.loader.fabric_1_20_1.mixin;

import com.telsatra.loader.fabric_1_20_1.BeaconGuiIcons;

import net.minecraft.class_1291;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_466;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net.minecraft.client.gui.screens.inventory.BeaconScreen$BeaconPowerButton")
abstract class BeaconPowerButtonRenderMixin {
	@Shadow
	@Final
	private boolean field_17416;

	@Shadow
	protected int field_33833;

	@Shadow
	private class_1291 field_2813;

	@Inject(method = "renderIcon", at = @At("HEAD"), cancellable = true)
	private void telsatra$renderCustomTexture(class_332 guiGraphics, CallbackInfo ci) {
		if (!(class_310.method_1551().field_1755 instanceof class_466 beaconScreen)) {
			return;
		}

		class_339 widget = (class_339) (Object) this;
		class_2561 screenTitle = beaconScreen.method_25440();
		class_2960 texture = BeaconGuiIcons.textureFor(screenTitle, field_2813, field_33833, field_17416);
		if (texture == null) {
			return;
		}

		// Offsets the icon 2 pixels in from the widget's top-left corner and draws the whole
		// texture from its origin; the cancel after this stops vanilla drawing its sprite as well.
		guiGraphics.method_25290(texture, widget.method_46426() + 2, widget.method_46427() + 2, 0.0F, 0.0F, 18, 18, 18, 18);
		ci.cancel();
	}
}
