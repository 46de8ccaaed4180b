/*
 * Adapts the vanilla beacon screen for five custom beacon kinds, each recognised only by its
 * screen title equalling one of the translatable title components below. After vanilla
 * updateButtons, every power button on such a screen gets a replacement tooltip and, where one
 * applies, a replacement sprite, both chosen from the title and the button's effect, tier and
 * primary flag. After init, the gravitational and offensive screens also gain a cycle button whose
 * label is seeded from the targeted block entity and which sends a cycle packet on every press.
 * The tooltip and sprite tables match buttons by the same seven conditions.
 */
package com.telsatra.loader.fabric_1_20_1.mixin;

import com.telsatra.loader.fabric_1_20_1.BeaconGuiIcons;
import com.telsatra.loader.fabric_1_20_1.TelsaTraClientNetworking;
import com.telsatra.loader.fabric_1_20_1.GravitationalBeaconBlockEntity;
import com.telsatra.loader.fabric_1_20_1.GravitationalTargetMode;
import com.telsatra.loader.fabric_1_20_1.OffensiveBeaconBlockEntity;
import com.telsatra.loader.fabric_1_20_1.OffensiveTargetMode;

import java.util.List;

import net.minecraft.class_1058;
import net.minecraft.class_1291;
import net.minecraft.class_1294;
import net.minecraft.class_1661;
import net.minecraft.class_1704;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_3965;
import net.minecraft.class_4185;
import net.minecraft.class_465;
import net.minecraft.class_466;
import net.minecraft.class_7919;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_466.class)
abstract class BeaconScreenMixin extends class_465<class_1704> {
	@Shadow
	@Final
	private List<Object> field_33832;

	/**
	 * Titles are compared with equals, so any beacon screen whose title differs from these exact
	 * components, the vanilla one included, gets none of the changes below.
	 */
	private static final class_2561 SUPPORT_TITLE = class_2561.method_43471("block.telsatra.support_beacon");
	private static final class_2561 OFFENSIVE_TITLE = class_2561.method_43471("block.telsatra.offensive_beacon");
	private static final class_2561 GRAV_TITLE = class_2561.method_43471("block.telsatra.gravitational_beacon");
	private static final class_2561 WEATHER_TITLE = class_2561.method_43471("block.telsatra.weather_beacon");
	private static final class_2561 HARVEST_TITLE = class_2561.method_43471("block.telsatra.harvest_beacon");
	/**
	 * Local indices used only to label the cycle buttons; the packets sent on press carry no
	 * index, so these copies start from the value read at init and advance once per press.
	 */
	private class_4185 telsatra$modeButton;
	private class_4185 telsatra$gravTargetButton;
	private int telsatra$modeIndex = 0;
	private int telsatra$gravTargetIndex = 0;

	protected BeaconScreenMixin(class_1704 menu, class_1661 inventory, class_2561 component) {
		super(menu, inventory, component);
	}

	/**
	 * Runs after vanilla has refreshed the buttons, so the tooltips and sprites set here replace
	 * what vanilla just assigned, and they are applied again on each refresh.
	 */
	@Inject(method = "updateButtons", at = @At("TAIL"))
	private void telsatra$updateCustomBeaconButtons(CallbackInfo ci) {
		if (!isCustomBeaconTitle(this.field_22785)) {
			return;
		}

		// Only entries that are both widgets and power buttons are relabelled; the accessor
		// interface is mixed only into power buttons, so any other button in the list is skipped.
		for (Object rawButton : field_33832) {
			if (!(rawButton instanceof class_339 button)) {
				continue;
			}

			if (!(rawButton instanceof BeaconScreenPowerButtonAccessor accessor)) {
				continue;
			}

			class_1291 effect = accessor.telsatra$getEffect();
			int tier = accessor.telsatra$getTier();
			boolean primary = accessor.telsatra$isPrimary();
			// Every power button gets a tooltip, even when its sprite stays vanilla, as happens on
			// weather and harvest screens with no custom icon.
			class_2561 tooltip = mapTooltip(this.field_22785, effect, tier, primary);
			// A custom icon wins; otherwise fall back to a remapped vanilla effect icon
			class_1058 customSprite = BeaconGuiIcons.spriteFor(this.field_22785, effect, tier, primary);
			if (customSprite != null) {
				accessor.telsatra$setSprite(customSprite);
			} else {
				// mapSpriteEffect returns null for weather and harvest titles, and in that case
				// the sprite vanilla assigned is left in place.
				class_1291 mappedSprite = mapSpriteEffect(this.field_22785, effect, tier, primary);
				if (mappedSprite != null) {
					// Turns the mapped effect into the sprite the client draws for that effect, so
					// the button shows another effect's icon.
					accessor.telsatra$setSprite(class_310.method_1551().method_18505().method_18663(mappedSprite));
				}
			}
			// Replaces vanilla's tooltip with the mapped one, including when the mapping fell back
			// to the effect's own name.
			button.method_47400(class_7919.method_47407(tooltip));
		}
	}

	/**
	 * Runs after vanilla's init has finished, so the inherited position fields read below already
	 * hold their values for this layout.
	 */
	@Inject(method = "init", at = @At("TAIL"))
	private void telsatra$addModeCycleButton(CallbackInfo ci) {
		// Gravitational and offensive screens each get their own cycle button; this branch
		// returns, so a gravitational screen never also gets the offensive one.
		if (this.field_22785.equals(GRAV_TITLE)) {
			// Seeds the label from the block entity at the position of the client's current hit
			// result when that entity is a gravitational beacon; otherwise the index keeps its
			// default of 0.
			if (this.field_22787 != null
				&& this.field_22787.field_1765 instanceof class_3965 hit
				&& this.field_22787.field_1687 != null
				&& this.field_22787.field_1687.method_8321(hit.method_17777()) instanceof GravitationalBeaconBlockEntity grav) {
				// Unlike the offensive branch, this id is stored without clamping. gravTargetText
				// clamps it when reading, and the modulo in the press handler brings it back into
				// range: with three modes, id 7 shows the last mode and one press sets 8 % 3 = 2.
				telsatra$gravTargetIndex = grav.getTargetModeId();
			}

			telsatra$gravTargetButton = class_4185.method_46430(gravTargetText(), btn -> {
				// Wraps to the first mode after the last; the label is rebuilt at once, before the
				// packet below is even sent.
				telsatra$gravTargetIndex = (telsatra$gravTargetIndex + 1) % GravitationalTargetMode.values().length;
				btn.method_25355(gravTargetText());
				TelsaTraClientNetworking.sendCycleGravTarget();
			}).method_46433(this.field_2776 + 36, this.field_2800 + 88).method_46437(158, 20).method_46431();
			this.method_37063(telsatra$gravTargetButton);
			return;
		}

		if (!this.field_22785.equals(OFFENSIVE_TITLE)) {
			return;
		}

		if (this.field_22787 != null
			&& this.field_22787.field_1765 instanceof class_3965 hit
			&& this.field_22787.field_1687 != null
			&& this.field_22787.field_1687.method_8321(hit.method_17777()) instanceof OffensiveBeaconBlockEntity offensive) {
			// Clamped into the mode range before storing, so an id of -1 becomes 0 and an id past
			// the end becomes the last index.
			telsatra$modeIndex = Math.max(0, Math.min(OffensiveTargetMode.values().length - 1, offensive.getTargetModeId()));
		}

		telsatra$modeButton = class_4185.method_46430(modeButtonText(), btn -> {
			telsatra$modeIndex = (telsatra$modeIndex + 1) % OffensiveTargetMode.values().length;
			btn.method_25355(modeButtonText());
			TelsaTraClientNetworking.sendCycleOffensiveMode();
		}).method_46433(this.field_2776 + 36, this.field_2800 + 88).method_46437(158, 20).method_46431();
		this.method_37063(telsatra$modeButton);
	}

	/**
	 * Gate for all the customisation: true only for the five titles above.
	 */
	private static boolean isCustomBeaconTitle(class_2561 title) {
		return title.equals(SUPPORT_TITLE)
			|| title.equals(OFFENSIVE_TITLE)
			|| title.equals(GRAV_TITLE)
			|| title.equals(WEATHER_TITLE)
			|| title.equals(HARVEST_TITLE);
	}

	/**
	 * Differs from the shared visual table in one slot only: the tier-2 primary button on a
	 * gravitational screen gets its own effect instead of the one support beacons use.
	 */
	private static class_1291 mapSpriteEffect(class_2561 title, class_1291 effect, int tier, boolean primary) {
		if (title.equals(GRAV_TITLE) && primary && tier == 2 && effect == class_1294.field_5910) {
			return class_1294.field_38092;
		}
		return mapVisualEffect(title, effect, tier, primary);
	}

	/**
	 * Weather and harvest return null so the caller keeps the vanilla sprite, offensive has its
	 * own table, and support and gravitational screens share the table below. The specific tier-3
	 * secondary check has to stay before the catch-all tier-3 secondary line, which would
	 * otherwise take every tier-3 secondary button.
	 */
	private static class_1291 mapVisualEffect(class_2561 title, class_1291 effect, int tier, boolean primary) {
		if (title.equals(WEATHER_TITLE) || title.equals(HARVEST_TITLE)) {
			return null;
		}
		if (title.equals(OFFENSIVE_TITLE)) {
			return mapOffensiveVisualEffect(effect, tier, primary);
		}

		if (primary && tier == 0 && effect == class_1294.field_5904) {
			return class_1294.field_5926;
		}
		if (primary && tier == 0 && effect == class_1294.field_5917) {
			return class_1294.field_5917;
		}
		if (primary && tier == 1 && effect == class_1294.field_5907) {
			return class_1294.field_5900;
		}
		if (primary && tier == 1 && effect == class_1294.field_5913) {
			return class_1294.field_5925;
		}
		if (primary && tier == 2 && effect == class_1294.field_5910) {
			return class_1294.field_5914;
		}
		if (!primary && tier == 3 && effect == class_1294.field_5924) {
			return class_1294.field_5922;
		}
		if (!primary && tier == 3) {
			return class_1294.field_5906;
		}

		// A button matching no slot keeps its own effect, so a sprite is still set for it.
		return effect;
	}

	/**
	 * Dispatches on the title to one tooltip table per beacon kind, with the support table inline
	 * below; each table returns the option's translation key and falls back to the effect's own
	 * translation key.
	 */
	private static class_2561 mapTooltip(class_2561 title, class_1291 effect, int tier, boolean primary) {
		if (title.equals(OFFENSIVE_TITLE)) {
			return mapOffensiveTooltip(effect, tier, primary);
		}
		if (title.equals(WEATHER_TITLE)) {
			return mapWeatherTooltip(effect, tier, primary);
		}
		if (title.equals(HARVEST_TITLE)) {
			return mapHarvestTooltip(effect, tier, primary);
		}
		if (title.equals(GRAV_TITLE)) {
			return mapGravTooltip(effect, tier, primary);
		}
		if (!title.equals(SUPPORT_TITLE)) {
			return class_2561.method_43471(effect.method_5567());
		}

		if (primary && tier == 0 && effect == class_1294.field_5904) {
			return class_2561.method_43471("telsatra.support.option.fortune_luck");
		}
		if (primary && tier == 0 && effect == class_1294.field_5917) {
			return class_2561.method_43471("telsatra.support.option.attack_swiftness");
		}
		if (primary && tier == 1 && effect == class_1294.field_5907) {
			return class_2561.method_43471("telsatra.support.option.reach");
		}
		if (primary && tier == 1 && effect == class_1294.field_5913) {
			return class_2561.method_43471("telsatra.support.option.night_vision");
		}
		if (primary && tier == 2 && effect == class_1294.field_5910) {
			return class_2561.method_43471("telsatra.support.option.max_health");
		}
		if (!primary && tier == 3 && effect == class_1294.field_5924) {
			return class_2561.method_43471("telsatra.support.option.slow_saturation");
		}
		// Catch-all for every other tier-3 secondary button; it has to stay after the more
		// specific tier-3 check above.
		if (!primary && tier == 3) {
			return class_2561.method_43471("telsatra.support.option.fly");
		}

		return class_2561.method_43471(effect.method_5567());
	}

	/**
	 * Same seven slots as the shared table, with other effects in their place; unmatched buttons
	 * keep their own effect.
	 */
	private static class_1291 mapOffensiveVisualEffect(class_1291 effect, int tier, boolean primary) {
		if (primary && tier == 0 && effect == class_1294.field_5904) {
			return class_1294.field_5911;
		}
		if (primary && tier == 0 && effect == class_1294.field_5917) {
			return class_1294.field_5909;
		}
		if (primary && tier == 1 && effect == class_1294.field_5907) {
			return class_1294.field_5912;
		}
		if (primary && tier == 1 && effect == class_1294.field_5913) {
			return class_1294.field_5899;
		}
		if (primary && tier == 2 && effect == class_1294.field_5910) {
			return class_1294.field_5920;
		}
		if (!primary && tier == 3 && effect == class_1294.field_5924) {
			return class_1294.field_5902;
		}
		if (!primary && tier == 3) {
			return class_1294.field_5919;
		}

		return effect;
	}

	/**
	 * Uses the same conditions as mapOffensiveVisualEffect, so each button's icon and tooltip
	 * describe the same option.
	 */
	private static class_2561 mapOffensiveTooltip(class_1291 effect, int tier, boolean primary) {
		if (primary && tier == 0 && effect == class_1294.field_5904) {
			return class_2561.method_43471("telsatra.offensive.option.weakness");
		}
		if (primary && tier == 0 && effect == class_1294.field_5917) {
			return class_2561.method_43471("telsatra.offensive.option.slowness");
		}
		if (primary && tier == 1 && effect == class_1294.field_5907) {
			return class_2561.method_43471("telsatra.offensive.option.glowing");
		}
		if (primary && tier == 1 && effect == class_1294.field_5913) {
			return class_2561.method_43471("telsatra.offensive.option.poison");
		}
		if (primary && tier == 2 && effect == class_1294.field_5910) {
			return class_2561.method_43471("telsatra.offensive.option.wither");
		}
		if (!primary && tier == 3 && effect == class_1294.field_5924) {
			return class_2561.method_43471("telsatra.offensive.option.lightning");
		}
		if (!primary && tier == 3) {
			return class_2561.method_43471("telsatra.offensive.option.blindness_ai");
		}
		return class_2561.method_43471(effect.method_5567());
	}

	/**
	 * The five primary slots line up with the five WeatherPrimaryMode constants by effect, and the
	 * tier tested here is one below that enum's minPyramidLevel; for example, thunder is tier 1
	 * here and has minimum level 2.
	 */
	private static class_2561 mapWeatherTooltip(class_1291 effect, int tier, boolean primary) {
		if (primary && tier == 0 && effect == class_1294.field_5904) {
			return class_2561.method_43471("telsatra.weather.option.clear");
		}
		if (primary && tier == 0 && effect == class_1294.field_5917) {
			return class_2561.method_43471("telsatra.weather.option.rain");
		}
		if (primary && tier == 1 && effect == class_1294.field_5907) {
			return class_2561.method_43471("telsatra.weather.option.thunder");
		}
		if (primary && tier == 1 && effect == class_1294.field_5913) {
			return class_2561.method_43471("telsatra.weather.option.snow");
		}
		if (primary && tier == 2 && effect == class_1294.field_5910) {
			return class_2561.method_43471("telsatra.weather.option.drought");
		}
		if (!primary && tier == 3 && effect == class_1294.field_5924) {
			return class_2561.method_43471("telsatra.weather.option.lock_day");
		}
		if (!primary && tier == 3) {
			return class_2561.method_43471("telsatra.weather.option.lock_night");
		}
		return class_2561.method_43471(effect.method_5567());
	}

	/**
	 * Harvest screens have no visual table, so their icons come only from BeaconGuiIcons, while
	 * these labels cover the same seven slots.
	 */
	private static class_2561 mapHarvestTooltip(class_1291 effect, int tier, boolean primary) {
		if (primary && tier == 0 && effect == class_1294.field_5904) {
			return class_2561.method_43471("telsatra.harvest.option.growth_boost");
		}
		if (primary && tier == 0 && effect == class_1294.field_5917) {
			return class_2561.method_43471("telsatra.harvest.option.soil_moisture");
		}
		if (primary && tier == 1 && effect == class_1294.field_5907) {
			return class_2561.method_43471("telsatra.harvest.option.bonemeal_pulse");
		}
		if (primary && tier == 1 && effect == class_1294.field_5913) {
			return class_2561.method_43471("telsatra.harvest.option.weed_shield");
		}
		if (primary && tier == 2 && effect == class_1294.field_5910) {
			return class_2561.method_43471("telsatra.harvest.option.rich_harvest");
		}
		if (!primary && tier == 3 && effect == class_1294.field_5924) {
			return class_2561.method_43471("telsatra.harvest.option.auto_reap");
		}
		if (!primary && tier == 3) {
			return class_2561.method_43471("telsatra.harvest.option.bee_harmony");
		}
		return class_2561.method_43471(effect.method_5567());
	}

	/**
	 * Matched by the same conditions that mapSpriteEffect and mapVisualEffect apply to the
	 * gravitational title.
	 */
	private static class_2561 mapGravTooltip(class_1291 effect, int tier, boolean primary) {
		if (primary && tier == 0 && effect == class_1294.field_5904) {
			return class_2561.method_43471("telsatra.grav.option.item_attract");
		}
		if (primary && tier == 0 && effect == class_1294.field_5917) {
			return class_2561.method_43471("telsatra.grav.option.item_repel");
		}
		if (primary && tier == 1 && effect == class_1294.field_5907) {
			return class_2561.method_43471("telsatra.grav.option.mob_attract");
		}
		if (primary && tier == 1 && effect == class_1294.field_5913) {
			return class_2561.method_43471("telsatra.grav.option.mob_repel");
		}
		if (primary && tier == 2 && effect == class_1294.field_5910) {
			return class_2561.method_43471("telsatra.grav.option.gravity_well");
		}
		if (!primary && tier == 3 && effect == class_1294.field_5924) {
			return class_2561.method_43471("telsatra.grav.option.contact_damage");
		}
		if (!primary && tier == 3) {
			return class_2561.method_43471("telsatra.grav.option.redstone_toggle");
		}
		return class_2561.method_43471(effect.method_5567());
	}

	/**
	 * Clamps the index before looking up the mode, so an out-of-range value shows the nearest end
	 * mode instead of throwing; the mode's display name fills the translation's argument.
	 */
	private class_2561 modeButtonText() {
		OffensiveTargetMode mode = OffensiveTargetMode.values()[Math.max(0, Math.min(OffensiveTargetMode.values().length - 1, telsatra$modeIndex))];
		return class_2561.method_43469("telsatra.offensive.mode.button", mode.displayName());
	}

	/**
	 * Uses the same clamping as modeButtonText: with three modes, an index of 5 shows values()[2].
	 */
	private class_2561 gravTargetText() {
		GravitationalTargetMode mode = GravitationalTargetMode.values()[Math.max(0, Math.min(GravitationalTargetMode.values().length - 1, telsatra$gravTargetIndex))];
		return class_2561.method_43469("telsatra.grav.target.button", mode.displayName());
	}
}
