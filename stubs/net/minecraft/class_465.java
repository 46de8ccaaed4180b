// Stand-in for Minecraft 1.20.1's AbstractContainerScreen (intermediary class_465).
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 {
    protected final T menu;
    protected int imageWidth = 176;
    protected int imageHeight = 166;
    protected int field_2776;
    protected int field_2800;

    /**
     * The inventory argument is ignored; vanilla keeps its title for the inventory label.
     */
    protected class_465(T menu, class_1661 inventory, class_2561 title) {
        super(title);
        this.menu = menu;
    }

    @Override
    protected void method_25426() {
        field_2776 = (width - imageWidth) / 2;
        field_2800 = (height - imageHeight) / 2;
    }
}
