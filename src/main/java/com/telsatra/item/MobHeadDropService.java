/*
 * Decides whether an entity type drops a head. The four vanilla head mobs are eligible, more ids
 * can be registered, and the two EXCLUDED ids are rejected at every step. tryRollHeadDrop checks
 * eligibility first and then rolls a 1% chance. On success it maps the id to a vanilla head item
 * or builds a telsatra head id.
 */
package com.telsatra.item;

import java.util.Collections;
import java.util.HashSet;
import java.util.Optional;
import java.util.Random;
import java.util.Set;

public final class MobHeadDropService {
    private static final double DEFAULT_DROP_CHANCE = 0.01;
    private static final Set<String> EXCLUDED = Set.of(
            "minecraft:ender_dragon",
            "minecraft:wither_skeleton"
    );
    private static final Set<String> VANILLA_HEADS = Set.of(
            "minecraft:zombie",
            "minecraft:creeper",
            "minecraft:skeleton",
            "minecraft:piglin"
    );

    /**
     * Holds only ids registered through addSupportedMob, which are already filtered against
     * EXCLUDED. Because it is a set, registering an id twice keeps one entry.
     */
    private final Set<String> additionalMobIds = new HashSet<>();

    public void initialize() {
    }

    public void addSupportedMob(String entityTypeId) {
        // A null id throws here, since a set from Set.of rejects null lookups.
        if (!EXCLUDED.contains(entityTypeId)) {
            additionalMobIds.add(entityTypeId);
        }
    }

    public void addSupportedMobs(Iterable<String> entityTypeIds) {
        for (String entityTypeId : entityTypeIds) {
            addSupportedMob(entityTypeId);
        }
    }

    public Set<String> getSupportedMobIds() {
        // Builds a fresh copy on each call: the registered ids plus the vanilla four, minus
        // EXCLUDED. It is wrapped read-only, so callers cannot alter the service's own set.
        Set<String> result = new HashSet<>(additionalMobIds);
        result.addAll(VANILLA_HEADS);
        result.removeAll(EXCLUDED);
        return Collections.unmodifiableSet(result);
    }

    /**
     * True only for the two EXCLUDED ids, which this service never rolls a head for.
     */
    public boolean keepsVanillaDrops(String entityTypeId) {
        return EXCLUDED.contains(entityTypeId);
    }

    public Optional<String> tryRollHeadDrop(String entityTypeId, Random random) {
        if (!isSupported(entityTypeId)) {
            return Optional.empty();
        }

        // nextDouble returns a value in [0, 1), so only rolls below 0.01 pass: 0.0099 drops a head
        // and 0.01 does not.
        if (random.nextDouble() >= DEFAULT_DROP_CHANCE) {
            return Optional.empty();
        }

        if ("minecraft:zombie".equals(entityTypeId)) {
            return Optional.of("minecraft:zombie_head");
        }
        if ("minecraft:creeper".equals(entityTypeId)) {
            return Optional.of("minecraft:creeper_head");
        }
        if ("minecraft:skeleton".equals(entityTypeId)) {
            return Optional.of("minecraft:skeleton_skull");
        }
        if ("minecraft:piglin".equals(entityTypeId)) {
            return Optional.of("minecraft:piglin_head");
        }

        return Optional.of(toModdedHeadId(entityTypeId));
    }

    private boolean isSupported(String entityTypeId) {
        return !EXCLUDED.contains(entityTypeId) && (VANILLA_HEADS.contains(entityTypeId) || additionalMobIds.contains(entityTypeId));
    }

    /**
     * Drops the namespace before the first colon: "mymod:imp" becomes "telsatra:imp_head". An id
     * with no colon, or a trailing one, is kept whole, so "imp:" gives "telsatra:imp:_head".
     */
    private String toModdedHeadId(String entityTypeId) {
        String path = entityTypeId;
        int separator = entityTypeId.indexOf(':');
        if (separator >= 0 && separator + 1 < entityTypeId.length()) {
            path = entityTypeId.substring(separator + 1);
        }
        return "telsatra:" + path + "_head";
    }
}
