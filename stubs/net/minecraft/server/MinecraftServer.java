// Stand-in for Minecraft 1.20.1's MinecraftServer (the integrated server): levels, players and the tick.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2761;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_5321;

public class MinecraftServer implements Executor {
    public static final class_5321<class_1937> OVERWORLD = class_5321.of("dimension", new class_2960("minecraft", "overworld"));
    public static final class_5321<class_1937> NETHER = class_5321.of("dimension", new class_2960("minecraft", "the_nether"));
    private final Map<class_5321<class_1937>, class_3218> levels = new LinkedHashMap<>();
    private final class_3324 playerList = new class_3324();
    private int tickCount;

    public MinecraftServer() {
        levels.put(OVERWORLD, new class_3218(this, OVERWORLD));
        levels.put(NETHER, new class_3218(this, NETHER));
    }

    public class_3324 method_3760() {
        return playerList;
    }

    public int method_3780() {
        return tickCount;
    }

    public class_3218 method_3847(class_5321<class_1937> dimension) {
        return levels.get(dimension);
    }

    public class_3218 method_30002() {
        return levels.get(OVERWORLD);
    }

    @Override
    public void execute(Runnable task) {
        // Runs on the caller's thread at once; Minecraft queues off-thread tasks for the server
        // thread.
        task.run();
    }

    /** One server tick: time, block entities and entities of each level, the end-tick event, time sync. */
    public void tick() {
        tickCount++;
        // Vanilla syncs each level's time in this loop, just before that level ticks.
        for (class_3218 level : levels.values()) {
            level.tick();
        }
        // Fabric's start-of-tick and level tick events never fire here.
        for (ServerTickEvents.EndTick listener : ServerTickEvents.END_SERVER_TICK.listeners()) {
            listener.onEndTick(this);
        }
        if (tickCount % 20 == 0) {
            for (class_3218 level : levels.values()) {
                method_49750(level);
            }
        }
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            tick();
        }
    }

    /** Sends the level's time to the players in it, as vanilla's synchronizeTime does. */
    protected void method_49750(class_3218 level) {
        boolean daylight = level.method_8450().method_8355(class_1928.field_19396);
        for (class_3222 player : playerList.method_14571()) {
            if (player.method_37908() == level) {
                player.field_13987.method_14364(new class_2761(level.method_8510(), level.method_8532(), daylight));
            }
        }
    }

    public class_3222 addPlayer(class_3218 level, double x, double y, double z) {
        class_3222 player = new class_3222(this, level);
        player.method_5814(x, y, z);
        playerList.method_14571().add(player);
        level.method_8649(player);
        return player;
    }

    /** The player dies or returns from the End: a new player object takes the old one's place, keeping its tags. */
    public class_3222 respawn(class_3222 old) {
        class_3222 fresh = new class_3222(this, old.method_51469());
        fresh.setUuid(old.method_5667());
        // Vanilla places the new player at its respawn point instead.
        fresh.method_5814(old.method_23317(), old.method_23318(), old.method_23321());
        fresh.method_5752().addAll(old.method_5752());
        old.removed = true;
        playerList.method_14571().set(playerList.method_14571().indexOf(old), fresh);
        old.method_51469().method_8649(fresh);
        for (ServerPlayerEvents.AfterRespawn listener : ServerPlayerEvents.AFTER_RESPAWN.listeners()) {
            // Always false; Fabric passes true on a return from the End.
            listener.afterRespawn(old, fresh, false);
        }
        return fresh;
    }
}
