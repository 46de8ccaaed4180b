// Stand-in for Minecraft 1.20.1's Screen (intermediary class_437).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    public int width;
    public int height;
    /**
     * One list here stands for the separate children, narratables and renderables lists that
     * Minecraft keeps.
     */
    private final List<class_364> renderables = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public class_2561 method_25440() {
        return field_22785;
    }

    public final void init(class_310 minecraft, int width, int height) {
        this.field_22787 = minecraft;
        this.width = width;
        this.height = height;
        renderables.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    protected <T extends class_364> T method_37063(T widget) {
        renderables.add(widget);
        return widget;
    }

    public List<class_364> renderables() {
        return renderables;
    }

    /** One client tick of the open screen. */
    public void method_25393() {
    }

    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        for (class_364 widget : renderables) {
            if (widget instanceof class_339 drawable) {
                drawable.method_25394(graphics, mouseX, mouseY, partialTick);
            }
        }
    }
}
