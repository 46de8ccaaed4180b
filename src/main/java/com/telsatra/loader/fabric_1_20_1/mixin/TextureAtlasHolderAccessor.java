package com.telsatra.loader.fabric_1_20_1.mixin;

import net.minecraft.class_1059;
import net.minecraft.class_4075;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * The telsatra$ prefix keeps this generated getter from clashing with other methods on the
 * target class.
 */
@Mixin(class_4075.class)
public interface TextureAtlasHolderAccessor {
    @Accessor("textureAtlas")
    class_1059 telsatra$getTextureAtlas();
}
