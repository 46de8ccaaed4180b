// Stand-in for Minecraft 1.20.1's ClientboundBlockEntityDataPacket (intermediary class_2622).
package net.minecraft;

public record class_2622(class_2338 pos, class_2591<?> type, class_2487 tag) implements class_2596 {
    public static class_2622 method_38585(class_2586 blockEntity) {
        return new class_2622(blockEntity.method_11016(), blockEntity.getType(), blockEntity.method_16887());
    }
}
