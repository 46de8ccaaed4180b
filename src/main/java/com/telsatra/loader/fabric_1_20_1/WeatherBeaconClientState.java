package com.telsatra.loader.fabric_1_20_1;

import net.minecraft.class_1959;

import org.jetbrains.annotations.Nullable;

/**
 * Client-side cache of the active weather zone mode.
 */
public final class WeatherBeaconClientState {
    /**
     * One static value for the whole client, null when no zone is active. It changes only through
     * setMode.
     */
    private static WeatherPrimaryMode activeMode;

    private WeatherBeaconClientState() {
    }

    public static void setMode(@Nullable WeatherPrimaryMode mode) {
        activeMode = mode;
    }

    public static @Nullable WeatherPrimaryMode activeMode() {
        return activeMode;
    }

    /** Precipitation the client should show for the active mode, or null if none is forced. */
    public static @Nullable class_1959.class_1963 forcedPrecipitation() {
        if (activeMode == null) {
            return null;
        }
        // THUNDER shares field_9382 with RAIN. CLEAR, DROUGHT and any other mode force nothing,
        // the same as no zone.
        return switch (activeMode) {
            case RAIN, THUNDER -> class_1959.class_1963.field_9382;
            case SNOW -> class_1959.class_1963.field_9383;
            default -> null;
        };
    }

    /** Whether the active zone forces thunder. */
    public static boolean forceThunder() {
        return activeMode == WeatherPrimaryMode.THUNDER;
    }
}
