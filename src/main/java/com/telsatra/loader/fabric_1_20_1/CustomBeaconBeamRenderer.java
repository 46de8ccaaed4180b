/*
 * Draws a stacked beam above any class_2586 that also implements BeaconBeamRenderable, one segment
 * per section it reports, each starting where the previous one ended. Rendering only happens when
 * method_10997 is non-null, and its method_8510 value drives the beam animation. Visibility uses
 * only horizontal distance, checked against the 256 returned by method_33893.
 */
package com.telsatra.loader.fabric_1_20_1;

import java.util.List;

import net.minecraft.class_243;
import net.minecraft.class_2580;
import net.minecraft.class_2586;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_822;
import net.minecraft.class_827;

final class CustomBeaconBeamRenderer<T extends class_2586 & BeaconBeamRenderable> implements class_827<T> {
	CustomBeaconBeamRenderer(class_5614.class_5615 context) {
	}

	@Override
	public void method_3569(T blockEntity, float partialTick, class_4587 poseStack, class_4597 bufferSource, int packedLight, int packedOverlay) {
		if (blockEntity.method_10997() == null) {
			return;
		}
		long gameTime = blockEntity.method_10997().method_8510();
		List<class_2580.class_2581> sections = blockEntity.telsatra$getBeamSections();
		int y = 0;
		for (int i = 0; i < sections.size(); i++) {
			class_2580.class_2581 section = sections.get(i);
			// The topmost section extends up to the build limit
			int sectionHeight = i == sections.size() - 1 ? 1024 : section.method_10943();
			class_822.method_3545(poseStack, bufferSource, class_822.field_4338, partialTick,
				1.0F, gameTime, y, sectionHeight, section.method_10944(), 0.2F, 0.25F);
			// y advances by the section's real height, not the 1024 used for the last segment, so
			// each section starts exactly where the one before it ends.
			y += section.method_10943();
		}
	}

	@Override
	public boolean method_3563(T blockEntity) {
		return true;
	}

	@Override
	public int method_33893() {
		return 256;
	}

	@Override
	public boolean method_33892(T blockEntity, class_243 cameraPos) {
		// Both positions are multiplied by (1, 0, 1), which zeroes Y, so camera height plays no
		// part. Only the horizontal offset is passed to method_24802 together with the 256 from
		// method_33893.
		return class_243.method_24953(blockEntity.method_11016()).method_18805(1.0, 0.0, 1.0)
			.method_24802(cameraPos.method_18805(1.0, 0.0, 1.0), this.method_33893());
	}
}
