/*
 * After the server's synchronizeTime has run for a level, asks WeatherBeaconRuntime to resync that
 * level's locked times. The RETURN injection makes this step follow vanilla's own sync for the
 * same level each time it happens.
 */
package com.telsatra.loader.fabric_1_20_1.mixin;

import com.telsatra.loader.fabric_1_20_1.WeatherBeaconRuntime;

import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MinecraftServer.class)
public abstract class MinecraftServerTimeSyncMixin {
	@Inject(method = "synchronizeTime", at = @At("RETURN"))
	private void telsatra$afterSynchronizeTime(class_3218 level, CallbackInfo ci) {
		WeatherBeaconRuntime.resyncLockedTimes(level);
	}
}
