// Stand-in for Minecraft 1.20.1's BlockEntityRenderer (intermediary class_827).
package net.minecraft;

public interface class_827<T extends class_2586> {
    void method_3569(T blockEntity, float partialTick, class_4587 poseStack, class_4597 buffers, int packedLight, int packedOverlay);

    default boolean method_3563(T blockEntity) {
        return false;
    }

    default int method_33893() {
        return 64;
    }

    default boolean method_33892(T blockEntity, class_243 cameraPos) {
        return class_243.method_24953(blockEntity.method_11016()).method_24802(cameraPos, method_33893());
    }
}
