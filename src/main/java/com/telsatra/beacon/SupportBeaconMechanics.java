/*
 * Stateless rule tables for the support beacon. They give the effects a pyramid level unlocks and
 * the radius for that level. They also give per-material strengths for luck, attack speed, reach,
 * max health, slow saturation and flight radius. Each method depends only on its arguments, so one
 * instance can be shared.
 */
package com.telsatra.beacon;

import com.telsatra.util.PyramidMaterial;

import java.util.EnumSet;
import java.util.Set;

public final class SupportBeaconMechanics {
    /**
     * Unlocks add up: each threshold adds its effects on top of the lower ones. Level 3 gives six
     * choices and level 4 gives all seven. Zero or a negative level gives an empty set, and a
     * level above 4 acts as 4.
     */
    public Set<SupportBeaconChoice> choicesForLevel(int pyramidLevel) {
        EnumSet<SupportBeaconChoice> choices = EnumSet.noneOf(SupportBeaconChoice.class);
        if (pyramidLevel >= 1) {
            choices.add(SupportBeaconChoice.FORTUNE_LUCK);
            choices.add(SupportBeaconChoice.ATTACK_SWIFTNESS);
        }
        if (pyramidLevel >= 2) {
            choices.add(SupportBeaconChoice.REACH);
            choices.add(SupportBeaconChoice.NIGHT_VISION);
        }
        if (pyramidLevel >= 3) {
            choices.add(SupportBeaconChoice.MAX_HEALTH);
            choices.add(SupportBeaconChoice.SLOW_SATURATION);
        }
        if (pyramidLevel >= 4) {
            choices.add(SupportBeaconChoice.FLY);
        }
        return choices;
    }

    public int vanillaRadius(int pyramidLevel) {
        // The level is clamped to 0 through 4 before scaling, so level 2 gives 30, level 4 or
        // higher gives 50, and a negative level gives 10.
        int clampedLevel = Math.max(0, Math.min(4, pyramidLevel));
        return 10 + (clampedLevel * 10);
    }

    public int luckAmplifier(PyramidMaterial material) {
        // Materials share amplifiers in pairs: copper and iron give 0, gold and diamond give 1,
        // and emerald and netherite give 2. A null material throws NullPointerException from the
        // switch.
        return switch (material) {
            case COPPER_UNOXIDIZED, IRON -> 0;
            case GOLD, DIAMOND -> 1;
            case EMERALD, NETHERITE -> 2;
        };
    }

    public double attackSpeedBonus(PyramidMaterial material) {
        return switch (material) {
            case COPPER_UNOXIDIZED -> 0.10;
            case IRON -> 0.20;
            case GOLD -> 0.25;
            case DIAMOND -> 0.30;
            case EMERALD -> 0.35;
            case NETHERITE -> 0.40;
        };
    }

    public double reachBonusBlocks(PyramidMaterial material) {
        return switch (material) {
            case COPPER_UNOXIDIZED -> 0.5;
            case IRON -> 1.0;
            case GOLD -> 1.5;
            case DIAMOND -> 2.0;
            case EMERALD -> 2.5;
            case NETHERITE -> 3.0;
        };
    }

    public double maxHealthBonus(PyramidMaterial material) {
        return switch (material) {
            case COPPER_UNOXIDIZED -> 2.0;
            case IRON -> 3.0;
            case GOLD -> 5.0;
            case DIAMOND -> 6.0;
            case EMERALD -> 8.0;
            case NETHERITE -> 10.0;
        };
    }

    public SaturationProfile slowSaturation(PyramidMaterial material) {
        return switch (material) {
            case COPPER_UNOXIDIZED -> new SaturationProfile(0.5, 30);
            case IRON -> new SaturationProfile(1.0, 30);
            case GOLD -> new SaturationProfile(1.0, 20);
            case DIAMOND -> new SaturationProfile(1.0, 15);
            case EMERALD -> new SaturationProfile(2.0, 15);
            case NETHERITE -> new SaturationProfile(2.0, 10);
        };
    }

    public int flyRadius(PyramidMaterial material, boolean enabled) {
        if (!enabled) {
            return 0;
        }
        // Adds 8 blocks per PyramidMaterial supportTier to a 10-block base, so a tier of 3 would
        // give 34.
        return 10 + (material.supportTier() * 8);
    }

    public boolean useSupportBeamAsDefault() {
        return true;
    }

    public boolean ignoreGlassBeamTint() {
        return true;
    }
}
