// Stand-in for Minecraft 1.20.1's ClientboundGameEventPacket (intermediary class_2668).
package net.minecraft;

public record class_2668(class_5402 event, float param) implements class_2596 {
    public static final class_5402 field_25646 = new class_5402(1);
    public static final class_5402 field_25647 = new class_5402(2);
    public static final class_5402 field_25652 = new class_5402(7);
    public static final class_5402 field_25653 = new class_5402(8);

    /**
     * Unlike vanilla, equal ids make equal types.
     */
    public record class_5402(int id) {
    }
}
