// Stand-in for Minecraft 1.20.1's RandomSource (intermediary class_5819).
package net.minecraft;

import java.util.Random;

/**
 * Has only four of vanilla's methods, with no forking and no gaussian, long or boolean draws.
 */
public interface class_5819 {
    /** A new source, as RandomSource.create() makes one. */
    static class_5819 method_43047() {
        Random random = new Random();
        return new class_5819() {
            @Override
            public void setSeed(long seed) {
                random.setSeed(seed);
            }

            @Override
            public int method_43048(int bound) {
                return random.nextInt(bound);
            }

            @Override
            public float method_43057() {
                return random.nextFloat();
            }

            @Override
            public double method_43058() {
                return random.nextDouble();
            }
        };
    }

    void setSeed(long seed);

    int method_43048(int bound);

    float method_43057();

    double method_43058();
}
