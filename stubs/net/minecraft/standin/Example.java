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
import net.minecraft.class_1959;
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
        pyramid(level, support, 1);
        pyramid(level, weather, 2);
        place(level, player, "support_beacon", support);
        place(level, player, "weather_beacon", weather);
        level.use(player, weather);
        class_1704 menu = (class_1704) player.field_7512;
        menu.setPayment(new class_1799(class_1802.IRON_INGOT));
        menu.updateEffects(Optional.of(class_1294.field_5913), Optional.empty());
        player.closeContainer();

        server.tick(100);
        System.out.println("Mod loaded from fabric.mod.json; Mixin problems: " + StandInMixinService.PROBLEMS.size());
        System.out.println("After " + server.method_3780() + " ticks, player at " + player.method_24515() + ":");
        System.out.println("  support beacon (1 iron ring): Luck " + player.method_6112(class_1294.field_5926)
                .method_5578() + " for " + player.method_6112(class_1294.field_5926).method_5584() + " ticks, tags " + player.method_5752());
        System.out.println("  weather beacon (2 iron rings) set to snow: client level raining = " + client.field_1687.method_8419()
                + ", server level raining = " + level.method_8419());
        class_1959 plains = client.field_1687.biome();
        System.out.println("  plains biome on the client: temperature " + plains.method_21740(player.method_24515()) + ", snowing = "
                + (plains.method_48162(player.method_24515()) == class_1959.class_1963.field_9383) + "; player frozen for "
                + player.method_32312() + " ticks");
    }

    private static void pyramid(class_3218 level, class_2338 beacon, int rings) {
        for (int ring = 1; ring <= rings; ring++) {
            for (class_2338 pos : class_2338.method_10097(beacon.method_10069(-ring, -ring, -ring), beacon.method_10069(ring, -ring, ring))) {
                level.method_8501(pos, class_2246.IRON_BLOCK.method_9564());
            }
        }
    }

    private static void place(class_3218 level, class_3222 player, String id, class_2338 pos) {
        class_1799 stack = new class_1799(class_7923.field_41178.get(new class_2960("telsatra", id)));
        ((class_1747) stack.method_7909()).place(level, pos, player, stack);
    }
}
