// Stand-in for Minecraft 1.20.1's AbstractWidget (intermediary class_339).
package net.minecraft;

public abstract class class_339 implements class_364 {
    private final int x;
    private final int y;
    protected final int width;
    protected final int height;
    private class_2561 message;
    private class_7919 tooltip;
    public boolean active = true;
    public boolean visible = true;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public class_2561 getMessage() {
        return message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public class_7919 getTooltip() {
        return tooltip;
    }

    public void method_47400(class_7919 tooltip) {
        this.tooltip = tooltip;
    }

    /**
     * Only draws; Minecraft's render also updates the hovered state and shows the tooltip.
     */
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        if (visible) {
            renderWidget(graphics);
        }
    }

    protected void renderWidget(class_332 graphics) {
    }

    /** A click on the widget. */
    public abstract void onPress();
}
