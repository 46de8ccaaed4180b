// Stand-in for Fabric API's BlockRenderLayerMap.
package net.fabricmc.fabric.api.blockrenderlayer.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1921;
import net.minecraft.class_2248;

public interface BlockRenderLayerMap {
    BlockRenderLayerMap INSTANCE = new BlockRenderLayerMap() {
        private final Map<class_2248, class_1921> layers = new HashMap<>();

        @Override
        public void putBlock(class_2248 block, class_1921 layer) {
            layers.put(block, layer);
        }

        @Override
        public class_1921 get(class_2248 block) {
            return layers.get(block);
        }
    };

    void putBlock(class_2248 block, class_1921 layer);

    /**
     * Fabric API's BlockRenderLayerMap has no such lookup; this one stores each putBlock for
     * reading back.
     */
    class_1921 get(class_2248 block);
}
