// Stand-in for Minecraft 1.20.1's ServerLevel (intermediary class_3218): one tick advances time and runs
// every block entity's ticker and every entity; particles sent to players are recorded, block changes
// reach the client's level.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    /** Particles sent, in order; player is null for those sent to everyone near. */
    public final List<Particles> particles = new ArrayList<>();

    public record Particles(class_3222 player, class_2394 type, double x, double y, double z, int count) {
    }

    public class_3218(MinecraftServer server, class_5321<class_1937> dimension) {
        super(dimension, false);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        gameTime++;
        if (method_8450().method_8355(class_1928.field_19396)) {
            dayTime++;
        }
        for (class_2586 blockEntity : blockEntities()) {
            class_2680 state = blockEntity.method_11010();
            if (method_8321(blockEntity.method_11016()) == blockEntity && state.method_26204() instanceof class_2343 entityBlock) {
                class_5558 ticker = entityBlock.method_31645(this, state, (class_2591) blockEntity.getType());
                if (ticker != null) {
                    ticker.tick(this, blockEntity.method_11016(), state, blockEntity);
                }
            }
        }
        for (class_1297 entity : new ArrayList<>(entities())) {
            entity.tick();
        }
        entities().removeIf(entity -> entity.removed);
    }

    /** The game's client in this process sees the change when its level is of this dimension. */
    @Override
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
        class_638 client = class_310.method_1551().field_1687;
        if (client == null || !client.method_27983().equals(method_27983())) {
            return;
        }
        client.method_8652(pos, newState, flags);
        class_2586 blockEntity = method_8321(pos);
        class_2586 clientEntity = client.method_8321(pos);
        if (blockEntity != null && clientEntity != null && blockEntity.method_38235() instanceof class_2622 packet) {
            clientEntity.method_11014(packet.tag());
        }
    }

    public boolean method_14166(class_3222 player, class_2394 particle, boolean force, double x, double y, double z, int count,
                                double dx, double dy, double dz, double speed) {
        particles.add(new Particles(player, particle, x, y, z, count));
        return true;
    }

    public int method_14199(class_2394 particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(new Particles(null, particle, x, y, z, count));
        return method_18467(class_3222.class, new class_238(class_2338.method_49637(x, y, z)).method_1014(32)).size();
    }
}
