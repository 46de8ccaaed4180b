// Stand-in for Minecraft 1.20.1's BlockEntity (intermediary class_2586).
package net.minecraft;

public abstract class class_2586 {
    private final class_2591<?> type;
    private final class_2338 pos;
    private class_2680 state;
    protected class_1937 field_11863;
    /** How often the block entity was marked changed (vanilla then saves it with its chunk). */
    public int changes;

    protected class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.pos = pos.method_10062();
        this.state = state;
    }

    public class_2591<?> getType() {
        return type;
    }

    public class_1937 method_10997() {
        return field_11863;
    }

    public void setLevel(class_1937 level) {
        this.field_11863 = level;
    }

    public class_2338 method_11016() {
        return pos;
    }

    public class_2680 method_11010() {
        return state;
    }

    public void setBlockState(class_2680 state) {
        this.state = state;
    }

    /**
     * Only counts the call; Minecraft's setChanged also tells the level and updates neighbouring
     * comparators when a level is set.
     */
    public void method_5431() {
        changes++;
    }

    protected void method_11007(class_2487 tag) {
    }

    public void method_11014(class_2487 tag) {
    }

    public class_2487 method_38244() {
        class_2487 tag = new class_2487();
        method_11007(tag);
        return tag;
    }

    public class_2487 method_16887() {
        return new class_2487();
    }

    public class_2596 method_38235() {
        return null;
    }
}
