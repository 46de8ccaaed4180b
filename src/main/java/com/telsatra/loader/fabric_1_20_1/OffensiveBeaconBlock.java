/*
 * Supplies the block half of the Offensive Beacon. Each placed block gets an
 * OffensiveBeaconBlockEntity, and ticks for the registered offensive entity type are routed into
 * OffensiveBeaconBlockEntity.tick. On use it records the player and position with
 * OffensiveBeaconRuntime before opening the entity's menu for a class_3222 player.
 */
package com.telsatra.loader.fabric_1_20_1;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1767;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3908;
import net.minecraft.class_3965;
import net.minecraft.class_4275;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

/**
 * Offensive Beacon block for Fabric 1.20.1. Has a dye-colored beam and opens
 * the beacon menu, registering the open menu with {@link OffensiveBeaconRuntime}.
 */
final class OffensiveBeaconBlock extends class_2237 implements class_4275 {
    OffensiveBeaconBlock(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Override
    public class_1767 method_10622() {
        // field_7964 gives this beacon a color distinct from the Harvest Beacon's field_7942.
        return class_1767.field_7964;
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new OffensiveBeaconBlockEntity(pos, state);
    }

    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state, class_2591<T> type) {
        // The cast in the lambda relies on method_31618 handing out this ticker only for
        // OFFENSIVE_BEACON_BLOCK_ENTITY_TYPE.
        return method_31618(type, TelsaTraFabric1201Registry.OFFENSIVE_BEACON_BLOCK_ENTITY_TYPE,
                (tickLevel, tickPos, tickState, tickEntity) -> OffensiveBeaconBlockEntity.tick(tickLevel, tickPos, tickState, (OffensiveBeaconBlockEntity) tickEntity));
    }

    @Override
    public class_1269 method_9534(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        if (level.field_9236) {
            // When field_9236 is set, the use is acknowledged with field_5812 and nothing is
            // tracked or opened.
            return class_1269.field_5812;
        }
        class_2586 blockEntity = level.method_8321(pos);
        if (blockEntity instanceof class_3908 menuProvider && player instanceof class_3222 serverPlayer) {
            // Tracking happens before method_17355 and only on this path, so uses that return
            // earlier or fall through are never recorded.
            OffensiveBeaconRuntime.trackOpenMenu(serverPlayer, pos);
            serverPlayer.method_17355(menuProvider);
            return class_1269.field_21466;
        }
        // This is reached when there is no block entity, the entity offers no menu, or the player
        // is not a class_3222; nothing is tracked then.
        return class_1269.field_5811;
    }
}
