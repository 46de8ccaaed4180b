/*
 * Defines the three channel ids and the server side of the packet protocol. registerServer
 * installs receivers for the two cycle requests. They ignore the buffer and run the matching
 * runtime for the sending player. sendWeatherZoneSync writes one byte, the mode's ordinal or -1
 * for null, which the client entrypoint decodes.
 */
package com.telsatra.loader.fabric_1_20_1;

import io.netty.buffer.Unpooled;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

final class TelsaTraNetworking {
    static final class_2960 CYCLE_OFFENSIVE_MODE = new class_2960("telsatra", "cycle_offensive_mode");
    static final class_2960 CYCLE_GRAV_TARGET = new class_2960("telsatra", "cycle_grav_target");
    static final class_2960 WEATHER_ZONE_SYNC = new class_2960("telsatra", "weather_zone_sync");

    private TelsaTraNetworking() {
    }

    static void registerServer() {
        ServerPlayNetworking.registerGlobalReceiver(CYCLE_OFFENSIVE_MODE, (server, player, handler, buf, responseSender) -> {
            // The receiver hands the work to server.execute instead of running the runtime
            // directly inside the callback.
            server.execute(() -> OffensiveBeaconRuntime.cycleModeForOpenMenu(player));
        });
        ServerPlayNetworking.registerGlobalReceiver(CYCLE_GRAV_TARGET, (server, player, handler, buf, responseSender) -> {
            server.execute(() -> GravitationalBeaconRuntime.cycleTargetModeForOpenMenu(player));
        });
    }

    static void sendWeatherZoneSync(class_3222 player, WeatherPrimaryMode mode) {
        class_2540 buf = new class_2540(Unpooled.buffer());
        // writeByte keeps only the low 8 bits, so ordinals up to 127 round-trip through the
        // client's signed readByte. The -1 means no mode.
        buf.writeByte(mode == null ? -1 : mode.ordinal());
        ServerPlayNetworking.send(player, WEATHER_ZONE_SYNC, buf);
    }
}
