/*
 * Forces full rain and thunder only on Level instances that are class_638, leaving other Level
 * subtypes untouched. Rain level and isRaining follow
 * WeatherBeaconClientState.forcedPrecipitation() being non-null, while thunder level and
 * isThundering follow forceThunder() alone, so thunder can be forced without forced precipitation.
 */
package com.telsatra.loader.fabric_1_20_1.mixin;

import com.telsatra.loader.fabric_1_20_1.WeatherBeaconClientState;

import net.minecraft.class_1937;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1937.class)
public abstract class LevelRainMixin {
	/**
	 * Injected at RETURN, so vanilla still computes its value and only the result is replaced with
	 * full strength 1.0.
	 */
	@Inject(method = "getRainLevel", at = @At("RETURN"), cancellable = true)
	private void telsatra$forceRainLevel(float partialTick, CallbackInfoReturnable<Float> cir) {
		if ((Object) this instanceof class_638 && WeatherBeaconClientState.forcedPrecipitation() != null) {
			cir.setReturnValue(1.0f);
		}
	}

	/**
	 * Injected at HEAD with cancellation, so vanilla's own check is skipped whenever the override
	 * applies.
	 */
	@Inject(method = "isRaining", at = @At("HEAD"), cancellable = true)
	private void telsatra$forceRaining(CallbackInfoReturnable<Boolean> cir) {
		if ((Object) this instanceof class_638 && WeatherBeaconClientState.forcedPrecipitation() != null) {
			cir.setReturnValue(true);
		}
	}

	@Inject(method = "getThunderLevel", at = @At("RETURN"), cancellable = true)
	private void telsatra$forceThunderLevel(float partialTick, CallbackInfoReturnable<Float> cir) {
		if ((Object) this instanceof class_638 && WeatherBeaconClientState.forceThunder()) {
			cir.setReturnValue(1.0f);
		}
	}

	@Inject(method = "isThundering", at = @At("HEAD"), cancellable = true)
	private void telsatra$forceThundering(CallbackInfoReturnable<Boolean> cir) {
		if ((Object) this instanceof class_638 && WeatherBeaconClientState.forceThunder()) {
			cir.setReturnValue(true);
		}
	}
}
