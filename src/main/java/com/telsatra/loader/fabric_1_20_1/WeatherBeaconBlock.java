/*
 * Defines the weather beacon block, which renders as a normal block model and reports one fixed
 * dye colour for its beam. It creates a WeatherBeaconBlockEntity for each placed block. It wires
 * that entity's static tick into the level only for the registered weather beacon entity type. On
 * the server, right-clicking opens the entity's menu for the player.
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

final class WeatherBeaconBlock extends class_2237 implements class_4275 {
    WeatherBeaconBlock(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Override
    public class_1767 method_10622() {
        return class_1767.field_7946;
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new WeatherBeaconBlockEntity(pos, state);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state, class_2591<T> type) {
        // The ticker is built through the inherited type check against the registered weather
        // beacon type. That is why the raw cast of tickEntity to WeatherBeaconBlockEntity is
        // needed and the unchecked warnings are suppressed.
        return method_31618(type, TelsaTraFabric1201Registry.WEATHER_BEACON_BLOCK_ENTITY_TYPE,
                (tickLevel, tickPos, tickState, tickEntity) -> WeatherBeaconBlockEntity.tick(tickLevel, tickPos, tickState, (WeatherBeaconBlockEntity) tickEntity));
    }

    @Override
    public class_1269 method_9534(class_2680 state, class_1937 level, class_2338 pos, class_1657 player,
                                  class_1268 hand, class_3965 hit) {
        // On the client the interaction ends here. The menu is only ever opened on the server,
        // where the player is a server player.
        if (level.field_9236) {
            return class_1269.field_5812;
        }
        class_2586 blockEntity = level.method_8321(pos);
        // If the block entity is missing or provides no menu, or the player is not a server
        // player, nothing opens and the fallback result is returned.
        if (blockEntity instanceof class_3908 menuProvider && player instanceof class_3222 serverPlayer) {
            serverPlayer.method_17355(menuProvider);
            return class_1269.field_21466;
        }
        return class_1269.field_5811;
    }
}
