// Stand-in for Minecraft 1.20.1's Level (intermediary class_1937): blocks, block entities and entities
// in plain collections, time, weather, game rules and the vanilla rules the mod's results depend on.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;

public abstract class class_1937 implements class_1936 {
    public static final int MAX_BUILD_HEIGHT = 320;
    public final boolean field_9236;
    public final class_5819 field_9229 = class_5819.method_43047();
    private final class_5321<class_1937> dimension;
    private final Map<Long, class_2680> blocks = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new LinkedHashMap<>();
    private final List<class_1297> entities = new ArrayList<>();
    private final class_1928 gameRules = new class_1928();
    private class_1959 biome = new class_1959(0.8F, true);
    protected long gameTime;
    protected long dayTime;
    private float rainLevel;
    private float thunderLevel;
    /** Level events (sounds and effects such as bone meal) in order: {type, x, y, z, data}. */
    public final List<int[]> levelEvents = new ArrayList<>();

    protected class_1937(class_5321<class_1937> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.field_9236 = clientSide;
    }

    public class_5321<class_1937> method_27983() {
        return dimension;
    }

    public boolean method_8608() {
        return field_9236;
    }

    public class_5819 method_8409() {
        return field_9229;
    }

    public long method_8510() {
        return gameTime;
    }

    public long method_8532() {
        return dayTime;
    }

    public void setTimes(long gameTime, long dayTime) {
        this.gameTime = gameTime;
        this.dayTime = dayTime;
    }

    public class_1928 method_8450() {
        return gameRules;
    }

    public class_1959 biome() {
        return biome;
    }

    public void setBiome(class_1959 biome) {
        this.biome = biome;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos.method_10063(), class_2246.AIR.method_9564());
    }

    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    public List<class_2586> blockEntities() {
        return new ArrayList<>(blockEntities.values());
    }

    /**
     * Sets a state; the block entity goes with the block, created by the block as vanilla does. Flag 2
     * sends the change to the clients (method_8413).
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        class_2680 old = method_8320(pos);
        if (state.method_26215()) {
            blocks.remove(pos.method_10063());
        } else {
            blocks.put(pos.method_10063(), state);
        }
        class_2586 existing = blockEntities.get(pos);
        if (existing != null && old.method_26204() != state.method_26204()) {
            blockEntities.remove(pos);
            existing = null;
        }
        if (existing != null) {
            existing.setBlockState(state);
        } else if (state.method_26204() instanceof class_2343 entityBlock) {
            class_2586 created = entityBlock.method_10123(pos.method_10062(), state);
            if (created != null) {
                created.setLevel(this);
                blockEntities.put(pos.method_10062(), created);
            }
        }
        if ((flags & 2) != 0) {
            method_8413(pos, old, state, flags);
        }
        return true;
    }

    /** Sends the block at pos, and its block entity's update packet, to the clients that see it; a client level sends nothing. */
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
    }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        return method_8652(pos, state, 3);
    }

    public boolean method_22352(class_2338 pos, boolean drop) {
        class_2680 state = method_8320(pos);
        if (state.method_26215()) {
            return false;
        }
        if (drop && this instanceof class_3218 serverLevel) {
            for (class_1799 stack : class_2248.method_9562(state, serverLevel, pos, method_8321(pos))) {
                class_2248.method_9577(this, pos, stack);
            }
        }
        return method_8652(pos, class_2246.AIR.method_9564(), 3);
    }

    /** A player using (right-clicking) the block at pos with the main hand. */
    public class_1269 use(class_1657 player, class_2338 pos) {
        class_2680 state = method_8320(pos);
        return state.method_26204().method_9534(state, this, pos, player, class_1268.field_5808, new class_3965(pos));
    }

    /**
     * A player breaking the block at pos: on the server it drops what the held tool gets from it, if
     * the player can harvest it; then Fabric's PlayerBlockBreakEvents.AFTER fires on this side.
     */
    public void playerBreak(class_1657 player, class_2338 pos) {
        class_2680 state = method_8320(pos);
        class_2586 blockEntity = method_8321(pos);
        method_8652(pos, class_2246.AIR.method_9564(), 3);
        if (this instanceof class_3218 serverLevel && player.method_7305(state)) {
            for (class_1799 stack : class_2248.method_9609(state, serverLevel, pos, blockEntity, player, player.method_6047())) {
                class_2248.method_9577(this, pos, stack);
            }
        }
        for (PlayerBlockBreakEvents.After listener : PlayerBlockBreakEvents.AFTER.listeners()) {
            listener.afterBlockBreak(this, player, pos, state, blockEntity);
        }
    }

    public boolean method_8649(class_1297 entity) {
        entities.add(entity);
        return true;
    }

    public List<class_1297> entities() {
        return entities;
    }

    public <T extends class_1297> List<T> method_18467(Class<T> type, class_238 box) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (type.isInstance(entity) && !entity.removed
                    && box.method_1008(entity.method_23317(), entity.method_23318(), entity.method_23321())) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    /** No block stands above the position. */
    public boolean method_8311(class_2338 pos) {
        for (int y = pos.method_10264() + 1; y < MAX_BUILD_HEIGHT; y++) {
            if (!method_8320(new class_2338(pos.method_10263(), y, pos.method_10260())).method_26215()) {
                return false;
            }
        }
        return true;
    }

    /** Powered by a redstone block on any side. */
    public boolean method_49803(class_2338 pos) {
        int[][] sides = {{1, 0, 0}, {-1, 0, 0}, {0, 1, 0}, {0, -1, 0}, {0, 0, 1}, {0, 0, -1}};
        for (int[] side : sides) {
            if (method_8320(pos.method_10069(side[0], side[1], side[2])).method_27852(class_2246.REDSTONE_BLOCK)) {
                return true;
            }
        }
        return false;
    }

    /** The position above the highest block that stops movement in the column. */
    public class_2338 method_8598(class_2902.class_2903 type, class_2338 pos) {
        for (int y = MAX_BUILD_HEIGHT - 1; y >= method_31607(); y--) {
            class_2680 state = method_8320(new class_2338(pos.method_10263(), y, pos.method_10260()));
            if (!state.method_26215() && state.blocksMotion()) {
                return new class_2338(pos.method_10263(), y + 1, pos.method_10260());
            }
        }
        return new class_2338(pos.method_10263(), method_31607(), pos.method_10260());
    }

    /** Block light falls off by one a block from each light source; sky light is 15 under open sky. */
    public int method_8314(class_1944 layer, class_2338 pos) {
        if (layer == class_1944.field_9284) {
            return method_8311(pos) ? 15 : 0;
        }
        int light = 0;
        for (Map.Entry<Long, class_2680> e : blocks.entrySet()) {
            int emission = e.getValue().lightEmission();
            if (emission > light) {
                class_2338 source = unpack(e.getKey());
                int distance = Math.abs(source.method_10263() - pos.method_10263()) + Math.abs(source.method_10264() - pos.method_10264())
                        + Math.abs(source.method_10260() - pos.method_10260());
                light = Math.max(light, emission - distance);
            }
        }
        return light;
    }

    private static class_2338 unpack(long packed) {
        return new class_2338((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
    }

    public int method_31607() {
        return -64;
    }

    public void method_20290(int type, class_2338 pos, int data) {
        levelEvents.add(new int[] {type, pos.method_10263(), pos.method_10264(), pos.method_10260(), data});
    }

    public class_8109 method_48963() {
        return new class_8109();
    }

    public float method_8430(float partialTick) {
        return rainLevel;
    }

    public float method_8478(float partialTick) {
        return thunderLevel;
    }

    public boolean method_8419() {
        return method_8430(1.0F) > 0.2F;
    }

    public boolean method_8546() {
        return method_8478(1.0F) > 0.9F;
    }

    public void method_8519(float level) {
        rainLevel = level;
    }

    public void method_8496(float level) {
        thunderLevel = level;
    }
}
