package com.telsatra.loader.fabric_1_20_1;

import java.util.List;

import net.minecraft.class_2580;

/**
 * Gives renderers the beam sections of a beacon. The telsatra$ prefix keeps the name apart from
 * other members of implementing classes.
 */
interface BeaconBeamRenderable {
    List<class_2580.class_2581> telsatra$getBeamSections();
}
