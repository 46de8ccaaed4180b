// Stand-in for Minecraft 1.20.1's BeaconBlockEntity (intermediary class_2580): only its beam section.
package net.minecraft;

public class class_2580 {
    private class_2580() {
    }

    public static class class_2581 {
        private final float[] color;
        private int height = 1;

        public class_2581(float[] color) {
            this.color = color;
        }

        public float[] method_10944() {
            return color;
        }

        public int method_10943() {
            return height;
        }
    }
}
