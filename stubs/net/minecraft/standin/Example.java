// The host's part of a short game, run by the README's start command: the stand-in loader starts the
// mod, a server with one level and a player runs, and the client shows the weather the mod sends.
package net.minecraft.standin;

import java.util.Optional;

import net.fabricmc.loader.standin.FabricLoaderStandIn;
import net.fabricmc.loader.standin.StandInMixinService;
import net.minecraft.class_1294;
import net.minecraft.class_1704;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_638;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public final class Example {
    private Example() {
    }

    public static void main(String[] args) {
        FabricLoaderStandIn.launch();
        MinecraftServer server = new MinecraftServer();
        class_3218 level = server.method_30002();
        class_310 client = class_310.method_1551();
        client.server = server;
        client.field_1687 = new class_638(MinecraftServer.OVERWORLD);
        class_3222 player = server.addPlayer(level, 10.5, 64, 0.5);
        client.player = player;

        class_2338 support = new class_2338(0, 64, 0);
        class_2338 weather = new class_2338(20, 64, 0);
        for (class_2338 beacon : new class_2338[] {support, weather}) {
            for (class_2338 pos : class_2338.method_10097(beacon.method_10069(-1, -1, -1), beacon.method_10069(1, -1, 1))) {
                level.method_8501(pos, class_2246.IRON_BLOCK.method_9564());
            }
        }
        place(level, player, "support_beacon", support);
        place(level, player, "weather_beacon", weather);
        level.use(player, weather);
        class_1704 menu = (class_1704) player.field_7512;
        menu.setPayment(new class_1799(class_1802.IRON_INGOT));
        menu.updateEffects(Optional.of(class_1294.field_5917), Optional.empty());
        player.closeContainer();

        server.tick(100);
        System.out.println("Mod loaded from fabric.mod.json; Mixin problems: " + StandInMixinService.PROBLEMS.size());
        System.out.println("After " + server.method_3780() + " ticks, player at " + player.method_24515() + ":");
        System.out.println("  support beacon (1 iron ring): Luck " + player.method_6112(class_1294.field_5926)
                .method_5578() + " for " + player.method_6112(class_1294.field_5926).method_5584() + " ticks, tags " + player.method_5752());
        System.out.println("  weather beacon set to rain: client level raining = " + client.field_1687.method_8419()
                + ", rain level = " + client.field_1687.method_8430(1.0F));
        System.out.println("  client biome precipitation = " + client.field_1687.biome().method_48162(player.method_24515())
                + ", server level raining = " + level.method_8419());
    }

    private static void place(class_3218 level, class_3222 player, String id, class_2338 pos) {
        class_1799 stack = new class_1799(class_7923.field_41178.get(new class_2960("telsatra", id)));
        ((class_1747) stack.method_7909()).place(level, pos, player, stack);
    }
}
