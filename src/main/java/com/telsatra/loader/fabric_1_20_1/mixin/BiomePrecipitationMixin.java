/*
 * While WeatherBeaconClientState.forcedPrecipitation() returns a value, makes every biome report
 * precipitation of that type, and for two of the type's constants also a fixed temperature. When
 * it returns null, all three methods run vanilla's own logic.
 */
package com.telsatra.loader.fabric_1_20_1.mixin;

import com.telsatra.loader.fabric_1_20_1.WeatherBeaconClientState;

import net.minecraft.class_1959;
import net.minecraft.class_2338;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1959.class)
public abstract class BiomePrecipitationMixin {
	/**
	 * One precipitation constant forces temperature 0.0 and the other forces 0.8; any other
	 * non-null value keeps the vanilla temperature, while the two methods below are still
	 * overridden.
	 */
	@Inject(method = "getTemperature", at = @At("HEAD"), cancellable = true)
	private void telsatra$forceTemperature(class_2338 pos, CallbackInfoReturnable<Float> cir) {
		class_1959.class_1963 forced = WeatherBeaconClientState.forcedPrecipitation();
		if (forced == class_1959.class_1963.field_9383) {
			cir.setReturnValue(0.0f);
		} else if (forced == class_1959.class_1963.field_9382) {
			cir.setReturnValue(0.8f);
		}
	}

	@Inject(method = "hasPrecipitation", at = @At("HEAD"), cancellable = true)
	private void telsatra$forceHasPrecipitation(CallbackInfoReturnable<Boolean> cir) {
		if (WeatherBeaconClientState.forcedPrecipitation() != null) {
			cir.setReturnValue(true);
		}
	}

	@Inject(method = "getPrecipitationAt", at = @At("HEAD"), cancellable = true)
	private void telsatra$forcePrecipitation(class_2338 pos, CallbackInfoReturnable<class_1959.class_1963> cir) {
		class_1959.class_1963 forced = WeatherBeaconClientState.forcedPrecipitation();
		if (forced != null) {
			cir.setReturnValue(forced);
		}
	}
}
