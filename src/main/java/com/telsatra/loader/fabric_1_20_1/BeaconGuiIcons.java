/*
 * Resolves the icon for one beacon power button from the screen title, the button's effect, its
 * tier and whether it sits in the primary section. iconPath compares the title with three
 * translatable texts and hands off to one per-beacon table, which returns a short path string or
 * null. textureFor turns that string into a full texture id in the minecraft or telsatra
 * namespace. spriteFor strips the id back down to look up a sprite in an atlas. A null at any step
 * comes back as null, meaning no icon for that button.
 */
package com.telsatra.loader.fabric_1_20_1;

import net.minecraft.class_1058;
import net.minecraft.class_1291;
import net.minecraft.class_1294;
import net.minecraft.class_1723;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;

/**
 * Maps TelsaTra power buttons to vanilla or custom GUI icons (Fabric 1.20.1).
 */
public final class BeaconGuiIcons {
    /**
     * Matching uses equals against these three texts. A title built from any other key makes
     * iconPath return null.
     */
    private static final class_2561 GRAV_TITLE = class_2561.method_43471("block.telsatra.gravitational_beacon");
    private static final class_2561 WEATHER_TITLE = class_2561.method_43471("block.telsatra.weather_beacon");
    private static final class_2561 HARVEST_TITLE = class_2561.method_43471("block.telsatra.harvest_beacon");

    private BeaconGuiIcons() {
    }

    /**
     * Returns null when the title is not one of the three TelsaTra beacons, or when no icon
     * matches the button. "minecraft:item/bone_meal" becomes
     * minecraft:textures/item/bone_meal.png. Other "minecraft:" paths are used unchanged.
     * "gui/beacon/grav/item_attract" becomes telsatra:textures/gui/beacon/grav/item_attract.png.
     */
    public static class_2960 textureFor(class_2561 screenTitle, class_1291 effect, int tier, boolean primarySection) {
        String path = iconPath(screenTitle, effect, tier, primarySection);
        if (path == null) {
            return null;
        }
        // The "minecraft:" prefix marks a vanilla texture and is cut off before the id is built,
        // so it never ends up inside the path.
        if (path.startsWith("minecraft:")) {
            String mcPath = path.substring("minecraft:".length());
            // Only item/ paths get the textures/ prefix and the .png suffix. Any other vanilla
            // path must already be a full texture path.
            if (mcPath.startsWith("item/")) {
                return new class_2960("minecraft", "textures/" + mcPath + ".png");
            }
            return new class_2960("minecraft", mcPath);
        }
        // Unprefixed paths are telsatra textures, e.g. gui/beacon/weather/snow becomes
        // telsatra:textures/gui/beacon/weather/snow.png.
        return new class_2960("telsatra", "textures/" + path + ".png");
    }

    /**
     * Returns null in the same cases as textureFor. Otherwise it looks the texture up in the atlas
     * named by class_1723.field_21668, which keys sprites without "textures/" and ".png".
     */
    public static class_1058 spriteFor(class_2561 screenTitle, class_1291 effect, int tier, boolean primarySection) {
        class_2960 texture = textureFor(screenTitle, effect, tier, primarySection);
        if (texture == null) {
            return null;
        }
        // This reverses the wrapping from textureFor: textures/item/bone_meal.png becomes
        // item/bone_meal in the same namespace. A path lacking either part passes through
        // unchanged.
        String path = texture.method_12832().replaceFirst("^textures/", "").replaceFirst("\\.png$", "");
        return class_310.method_1551().method_1554().method_24153(class_1723.field_21668).method_4608(new class_2960(texture.method_12836(), path));
    }

    private static String iconPath(class_2561 title, class_1291 effect, int tier, boolean primary) {
        // Titles are checked in a fixed order, and a title that matches none of the three gets
        // null.
        if (title.equals(GRAV_TITLE)) {
            return gravPath(effect, tier, primary);
        }
        if (title.equals(WEATHER_TITLE)) {
            return weatherPath(effect, tier, primary);
        }
        if (title.equals(HARVEST_TITLE)) {
            return harvestPath(effect, tier, primary);
        }
        return null;
    }

    /**
     * Two primary effects sit at tier 0, two at tier 1 and one at tier 2. The secondary section
     * has only tier 3, where field_5924 picks one icon and any other effect, null included, picks
     * the other. A primary pair not listed here returns null.
     */
    private static String gravPath(class_1291 effect, int tier, boolean primary) {
        if (primary && tier == 0 && effect == class_1294.field_5904) {
            return "gui/beacon/grav/item_attract";
        }
        if (primary && tier == 0 && effect == class_1294.field_5917) {
            return "gui/beacon/grav/item_repel";
        }
        if (primary && tier == 1 && effect == class_1294.field_5907) {
            return "gui/beacon/grav/mob_attract";
        }
        if (primary && tier == 1 && effect == class_1294.field_5913) {
            return "gui/beacon/grav/mob_repel";
        }
        if (primary && tier == 2 && effect == class_1294.field_5910) {
            return "gui/beacon/grav/gravity_well";
        }
        if (!primary && tier == 3 && effect == class_1294.field_5924) {
            return "gui/beacon/grav/contact_damage";
        }
        // This catch-all for tier-3 secondaries must stay after the field_5924 check. Otherwise
        // every tier-3 secondary would get this icon.
        if (!primary && tier == 3) {
            return "gui/beacon/grav/redstone_toggle";
        }
        return null;
    }

    /**
     * Uses the same conditions as gravPath; only the returned paths differ.
     */
    private static String weatherPath(class_1291 effect, int tier, boolean primary) {
        if (primary && tier == 0 && effect == class_1294.field_5904) {
            return "gui/beacon/weather/clear";
        }
        if (primary && tier == 0 && effect == class_1294.field_5917) {
            return "gui/beacon/weather/rain";
        }
        if (primary && tier == 1 && effect == class_1294.field_5907) {
            return "gui/beacon/weather/thunder";
        }
        if (primary && tier == 1 && effect == class_1294.field_5913) {
            return "gui/beacon/weather/snow";
        }
        if (primary && tier == 2 && effect == class_1294.field_5910) {
            return "gui/beacon/weather/drought";
        }
        if (!primary && tier == 3 && effect == class_1294.field_5924) {
            return "gui/beacon/weather/lock_day";
        }
        if (!primary && tier == 3) {
            return "gui/beacon/weather/lock_night";
        }
        return null;
    }

    /**
     * The slot layout matches gravPath. The tier-1 field_5907 slot uses a vanilla item texture
     * instead of a telsatra one.
     */
    private static String harvestPath(class_1291 effect, int tier, boolean primary) {
        if (primary && tier == 0 && effect == class_1294.field_5904) {
            return "gui/beacon/harvest/growth_boost";
        }
        if (primary && tier == 0 && effect == class_1294.field_5917) {
            return "gui/beacon/harvest/soil_moisture";
        }
        if (primary && tier == 1 && effect == class_1294.field_5907) {
            return "minecraft:item/bone_meal";
        }
        if (primary && tier == 1 && effect == class_1294.field_5913) {
            return "gui/beacon/harvest/weed_shield";
        }
        if (primary && tier == 2 && effect == class_1294.field_5910) {
            return "gui/beacon/harvest/rich_harvest";
        }
        if (!primary && tier == 3 && effect == class_1294.field_5924) {
            return "gui/beacon/harvest/auto_reap";
        }
        if (!primary && tier == 3) {
            return "gui/beacon/harvest/bee_harmony";
        }
        return null;
    }
}
