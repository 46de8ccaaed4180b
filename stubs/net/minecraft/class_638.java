// Stand-in for Minecraft 1.20.1's ClientLevel (intermediary class_638) with its ClientLevelData.
package net.minecraft;

public class class_638 extends class_1937 {
    private final class_5271 levelData = new class_5271();

    /**
     * Needs only a dimension, unlike vanilla, which also takes a connection, level data and a
     * renderer.
     */
    public class_638(class_5321<class_1937> dimension) {
        super(dimension, true);
    }

    public class_5271 method_28104() {
        return levelData;
    }

    public static class class_5271 implements class_5217 {
        private boolean raining;

        public void method_157(boolean raining) {
            this.raining = raining;
        }

        @Override
        public boolean method_156() {
            return raining;
        }
    }
}
