/*
 * Effects a support beacon offers, unlocked by pyramid level in choicesForLevel.
 */
package com.telsatra.beacon;

public enum SupportBeaconChoice {
    FORTUNE_LUCK,
    ATTACK_SWIFTNESS,
    REACH,
    NIGHT_VISION,
    MAX_HEALTH,
    SLOW_SATURATION,
    FLY
}
