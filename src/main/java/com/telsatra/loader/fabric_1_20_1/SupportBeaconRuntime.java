/*
 * Applies beacon zone bonuses to players on the server. Every 20 ticks it prunes stale zones,
 * collects the zones whose main radius covers each player, keeps the highest bonus of each kind,
 * and applies luck, night vision, saturation, attribute modifiers and flight. TAG_FORTUNE and
 * TAG_FLY record what this code granted, so flight is revoked only where TAG_FLY was set, and
 * bonus drops are added only while TAG_FORTUNE is present. Respawn clears both tags. A block-break
 * hook compares drops from the held tool with drops from a copy enchanted at a level derived from
 * luck, and spawns the difference.
 */
package com.telsatra.loader.fabric_1_20_1;

import com.jamieswhiteshirt.reachentityattributes.ReachEntityAttributes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1893;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3481;
import net.minecraft.class_5134;

final class SupportBeaconRuntime {
    /**
     * Fixed ids let each pass find and replace its own modifier instead of stacking a new one.
     */
    private static final UUID ATTACK_SWIFTNESS_UUID = UUID.fromString("0f9c3729-9be8-48ca-8a0d-44a3d3574f11");
    private static final UUID REACH_UUID = UUID.fromString("8c569e74-fbc7-457f-b7bd-57fd7e5f3ec5");
    private static final UUID MAX_HEALTH_UUID = UUID.fromString("fce8b2cd-e346-4a6d-bf6f-4a7d4e872941");

    private SupportBeaconRuntime() {
    }

    static void register() {
        PlayerBlockBreakEvents.AFTER.register((level, player, pos, state, blockEntity) -> {
            // Only class_3222 players are handled, and the level is then cast to class_3218.
            if (player instanceof class_3222 serverPlayer) {
                applyFortuneBonusDrops((class_3218) level, serverPlayer, pos, state, blockEntity);
            }
        });
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Runs every 20 ticks of game time, while zones refresh every 80, so player state can lag
            // a scan by up to 4 seconds.
            if (server.method_30002().method_8510() % 20L != 0L) {
                return;
            }
            // Zones are stamped with level game time, so prune against the same clock.
            long gameTime = server.method_30002().method_8510();
            SupportBeaconBlockEntity.pruneZones(gameTime);
            // Pruning uses method_30002's time, while each player is handled with the time of
            // their own level.
            for (class_3222 player : server.method_3760().method_14571()) {
                applySupportState(player, player.method_51469().method_8510());
            }
        });
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
            newPlayer.method_5738(SupportBeaconBlockEntity.TAG_FLY);
            newPlayer.method_5738(SupportBeaconBlockEntity.TAG_FORTUNE);
        });
    }

    /**
     * The primary effect picks at most one of five bonuses through the else-if chain, while the
     * secondary drives saturation and flight. Overlapping zones of the same kind never add up; the
     * highest value wins, and a total of 0 removes the modifier.
     */
    private static void applySupportState(class_3222 player, long gameTime) {
        List<SupportBeaconBlockEntity.ActiveZone> zones = activeZonesFor(player);
        int maxLuckAmp = -1;
        double attackBonus = 0.0;
        double reachBonus = 0.0;
        double maxHealthBonus = 0.0;
        boolean hasNightVision = false;
        boolean hasFly = false;
        SupportBeaconBlockEntity.ActiveZone saturationZone = null;

        for (SupportBeaconBlockEntity.ActiveZone zone : zones) {
            class_1291 primary = zone.primary;
            if (SupportBeaconBlockEntity.isFortuneLuck(primary)) {
                // Tier 1 or lower gives amplifier 0, tiers 2 to 3 give 1, and higher tiers give 2.
                // For example, a tier 3 zone gives amplifier 1, which applyFortuneBonusDrops turns
                // into fortune level 2.
                maxLuckAmp = Math.max(maxLuckAmp, zone.material.supportTier() <= 1 ? 0 : zone.material.supportTier() <= 3 ? 1 : 2);
            } else if (SupportBeaconBlockEntity.isAttackSwiftness(primary)) {
                // These switch expressions have no default, so adding a PyramidMaterial constant
                // requires a case here and in the two switches below.
                attackBonus = Math.max(attackBonus, switch (zone.material) {
                    case COPPER_UNOXIDIZED -> 0.10;
                    case IRON -> 0.20;
                    case GOLD -> 0.25;
                    case DIAMOND -> 0.30;
                    case EMERALD -> 0.35;
                    case NETHERITE -> 0.40;
                });
            } else if (SupportBeaconBlockEntity.isReach(primary)) {
                reachBonus = Math.max(reachBonus, switch (zone.material) {
                    case COPPER_UNOXIDIZED -> 0.5;
                    case IRON -> 1.0;
                    case GOLD -> 1.5;
                    case DIAMOND -> 2.0;
                    case EMERALD -> 2.5;
                    case NETHERITE -> 3.0;
                });
            } else if (SupportBeaconBlockEntity.isNightVision(primary)) {
                hasNightVision = true;
            } else if (SupportBeaconBlockEntity.isMaxHealth(primary)) {
                maxHealthBonus = Math.max(maxHealthBonus, switch (zone.material) {
                    case COPPER_UNOXIDIZED -> 2.0;
                    case IRON -> 3.0;
                    case GOLD -> 5.0;
                    case DIAMOND -> 6.0;
                    case EMERALD -> 8.0;
                    case NETHERITE -> 10.0;
                });
            }
            // Picks the highest-tier zone whose secondary is slow saturation. On ties, the first
            // zone in map order is kept.
            if (SupportBeaconBlockEntity.isSlowSaturation(zone.secondary)
                    && (saturationZone == null || zone.material.supportTier() > saturationZone.material.supportTier())) {
                saturationZone = zone;
            }
            // Flight is also limited by flyRadius, compared as squared distance. The player must
            // already be within the main radius to reach this check.
            if (SupportBeaconBlockEntity.isFly(zone.levels, zone.primary, zone.secondary)) {
                double distSqr = zone.pos.method_10262(player.method_24515());
                if (distSqr <= zone.flyRadius() * zone.flyRadius()) {
                    hasFly = true;
                }
            }
        }

        // Setting TAG_FORTUNE here is what allows the break hook to act, and leaving every luck
        // zone removes it.
        if (maxLuckAmp >= 0) {
            player.method_5780(SupportBeaconBlockEntity.TAG_FORTUNE);
            applyOrRefresh(player, class_1294.field_5926, 240, maxLuckAmp);
        } else {
            player.method_5738(SupportBeaconBlockEntity.TAG_FORTUNE);
        }
        if (hasNightVision) {
            // Night vision is never removed here; after the player leaves, it simply runs out.
            applyOrRefresh(player, class_1294.field_5925, 400, 0);
        }
        if (saturationZone != null) {
            SaturationTicker.feed(player, saturationZone.material, gameTime);
        }
        // Attack speed uses a fractional bonus with field_6331, while reach and health use flat
        // amounts with field_6328.
        setAttributeModifier(player.method_5996(class_5134.field_23723), ATTACK_SWIFTNESS_UUID, "telsatra_attack_swiftness", attackBonus, class_1322.class_1323.field_6331);
        setAttributeModifier(player.method_5996(ReachEntityAttributes.REACH), REACH_UUID, "telsatra_reach", reachBonus, class_1322.class_1323.field_6328);
        setAttributeModifier(player.method_5996(class_5134.field_23716), MAX_HEALTH_UUID, "telsatra_max_health", maxHealthBonus, class_1322.class_1323.field_6328);
        // Clamps health after a max health modifier is lowered or removed.
        if (player.method_6032() > player.method_6063()) {
            player.method_6033(player.method_6063());
        }

        if (hasFly) {
            player.method_31549().field_7478 = true;
            player.method_5780(SupportBeaconBlockEntity.TAG_FLY);
            player.method_7355();
        } else if (player.method_5752().contains(SupportBeaconBlockEntity.TAG_FLY)) {
            player.method_5738(SupportBeaconBlockEntity.TAG_FLY);
            // Flight flags are cleared only when field_7477 is not set, and method_7355 sends the
            // change to the client.
            if (!player.method_31549().field_7477) {
                player.method_31549().field_7478 = false;
                player.method_31549().field_7479 = false;
                player.method_7355();
            }
        }
    }

    /**
     * Keeps zones in the player's dimension whose squared distance to the player's block position
     * is within mainRadius squared. For example, radius 30 allows a squared distance of up to 900.
     */
    private static List<SupportBeaconBlockEntity.ActiveZone> activeZonesFor(class_3222 player) {
        List<SupportBeaconBlockEntity.ActiveZone> zones = new ArrayList<>();
        for (SupportBeaconBlockEntity.ActiveZone zone : SupportBeaconBlockEntity.activeZones().values()) {
            if (!zone.dimension.equals(player.method_37908().method_27983())) {
                continue;
            }
            double distSqr = zone.pos.method_10262(player.method_24515());
            if (distSqr <= zone.mainRadius() * zone.mainRadius()) {
                zones.add(zone);
            }
        }
        return zones;
    }

    private static void setAttributeModifier(
            class_1324 instance,
            UUID id,
            String name,
            double amount,
            class_1322.class_1323 operation
    ) {
        // A null instance means the attribute is absent, and then nothing changes.
        if (instance == null) {
            return;
        }
        class_1322 existing = instance.method_6199(id);
        if (amount <= 0.0D) {
            if (existing != null) {
                instance.method_6200(id);
            }
            return;
        }
        // An existing modifier with the same amount and operation is left alone. Otherwise it is
        // removed first, so the add never meets a modifier with this id.
        if (existing != null) {
            if (existing.method_6186() == amount && existing.method_6182() == operation) {
                return;
            }
            instance.method_6200(id);
        }
        instance.method_26835(new class_1322(id, name, amount, operation));
    }

    /**
     * Skips reapplying while the amplifier matches and more than 240 ticks remain. Luck applied
     * for 240 ticks drops to 220 after one 20-tick pass, so it is reapplied on every pass. Night
     * vision at 400 ticks is reapplied about every 160 ticks.
     */
    private static void applyOrRefresh(class_3222 player, class_1291 effect, int duration, int amplifier) {
        if (player.method_6059(effect)) {
            class_1293 current = player.method_6112(effect);
            if (current != null && current.method_5578() == amplifier && current.method_5584() > 240) {
                return;
            }
        }
        player.method_6092(new class_1293(effect, duration, amplifier, true, true));
    }

    /**
     * Extra drops come on top of the normal break. This needs TAG_FORTUNE, a state in one of three
     * tags, an active luck effect, and a held stack that is not field_8162 and, like the normal
     * break, can harvest the state.
     */
    private static void applyFortuneBonusDrops(class_3218 level, class_3222 player, class_2338 pos, class_2680 state, class_2586 blockEntity) {
        if (!player.method_5752().contains(SupportBeaconBlockEntity.TAG_FORTUNE)) {
            return;
        }
        if (!state.method_26164(class_3481.field_33715) && !state.method_26164(class_3481.field_33716) && !state.method_26164(class_3481.field_33713)) {
            return;
        }
        class_1293 luck = player.method_6112(class_1294.field_5926);
        if (luck == null) {
            return;
        }
        // The amplifier plus 1 is clamped to the range 1 to 3, so amplifier 0 gives level 1 and
        // amplifier 2 gives level 3.
        int fortuneLevel = Math.max(1, Math.min(3, luck.method_5578() + 1));
        class_1799 tool = player.method_6047();
        if (tool.method_31574(class_1802.field_8162) || !player.method_7305(state)) {
            return;
        }
        // Only the drops beyond what the unmodified tool yields are spawned.
        class_1799 boostedTool = tool.method_7972();
        boostedTool.method_7978(class_1893.field_9130, fortuneLevel);
        // Both loot rolls use the same state, position and player, and the bonus is their per-item
        // difference. For example, 1 base item and 3 boosted items spawn 2 extra, and a negative
        // difference spawns nothing.
        List<class_1799> baseDrops = class_2248.method_9609(state, level, pos, blockEntity, player, tool);
        List<class_1799> fortuneDrops = class_2248.method_9609(state, level, pos, blockEntity, player, boostedTool);
        Map<String, Integer> baseCounts = countsByItem(baseDrops);
        for (class_1799 stack : fortuneDrops) {
            String key = stack.method_7909().toString();
            int baseCount = baseCounts.getOrDefault(key, 0);
            int extra = stack.method_7947() - baseCount;
            if (extra > 0) {
                class_1799 extraStack = stack.method_7972();
                extraStack.method_7939(extra);
                class_2248.method_9577(level, pos, extraStack);
            }
        }
    }

    /**
     * Sums the stack counts per item key, so a result split across several stacks is compared as
     * one total.
     */
    private static Map<String, Integer> countsByItem(List<class_1799> drops) {
        Map<String, Integer> counts = new HashMap<>();
        for (class_1799 stack : drops) {
            String key = stack.method_7909().toString();
            counts.merge(key, stack.method_7947(), Integer::sum);
        }
        return counts;
    }
}
