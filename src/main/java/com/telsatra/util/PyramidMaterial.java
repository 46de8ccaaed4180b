/*
 * Maps pyramid block id strings to materials that carry a support tier from 0 to 5. Each constant
 * keeps its primary id plus any alias ids, and fromBlockId scans the constants in declaration
 * order, returning the first one whose ids include the given string.
 */
package com.telsatra.util;

public enum PyramidMaterial {
    /**
     * Copper uses the varargs constructor, so both the plain and the waxed copper block ids
     * resolve to tier 0.
     */
    COPPER_UNOXIDIZED(0, "minecraft:copper_block", "minecraft:waxed_copper_block"),
    IRON("minecraft:iron_block", 1),
    GOLD("minecraft:gold_block", 2),
    DIAMOND("minecraft:diamond_block", 3),
    EMERALD("minecraft:emerald_block", 4),
    NETHERITE("minecraft:netherite_block", 5);

    private final String blockId;
    private final int supportTier;
    private final String[] aliases;

    PyramidMaterial(String blockId, int supportTier) {
        this.blockId = blockId;
        this.supportTier = supportTier;
        // With no aliases given, the primary id is the only string fromBlockId will match.
        this.aliases = new String[]{blockId};
    }

    PyramidMaterial(int supportTier, String blockId, String... aliases) {
        this.blockId = blockId;
        this.supportTier = supportTier;
        // The primary block id always resolves as well as its aliases
        String[] all = new String[aliases.length + 1];
        all[0] = blockId;
        System.arraycopy(aliases, 0, all, 1, aliases.length);
        this.aliases = all;
    }

    public String blockId() {
        return blockId;
    }

    public int supportTier() {
        return supportTier;
    }

    public static PyramidMaterial fromBlockId(String blockId) {
        for (PyramidMaterial material : values()) {
            for (String alias : material.aliases) {
                if (alias.equals(blockId)) {
                    return material;
                }
            }
        }
        // Unknown ids, including null, end up here, because no alias equals them.
        throw new IllegalArgumentException("Unsupported pyramid block id: " + blockId);
    }
}
