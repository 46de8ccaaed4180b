/*
 * Sends the two payload-free requests the beacon screens use to cycle a setting. The buffers stay
 * empty because the server works out the target from the sender's open menu.
 */
package com.telsatra.loader.fabric_1_20_1;

import io.netty.buffer.Unpooled;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2540;

/**
 * Client → server packets for Fabric 1.20.1 beacon UIs.
 */
public final class TelsaTraClientNetworking {

    private TelsaTraClientNetworking() {
    }

    public static void sendCycleOffensiveMode() {
        class_2540 buf = new class_2540(Unpooled.buffer());
        ClientPlayNetworking.send(TelsaTraNetworking.CYCLE_OFFENSIVE_MODE, buf);
    }

    public static void sendCycleGravTarget() {
        class_2540 buf = new class_2540(Unpooled.buffer());
        ClientPlayNetworking.send(TelsaTraNetworking.CYCLE_GRAV_TARGET, buf);
    }
}
