package com.telsatra.beacon;

/**
 * Constants only; holds the screen and icon texture ids and cannot be instantiated.
 */
public final class SupportBeaconUiDefinition {
    /** Vanilla beacon screen id. */
    public static final String VANILLA_SCREEN_ID = "minecraft:beacon";

    /** Texture for the support beacon icons. */
    public static final String SUPPORT_ICON_TEXTURE = "telsatra:textures/gui/beacon.png";

    private SupportBeaconUiDefinition() {
    }
}
