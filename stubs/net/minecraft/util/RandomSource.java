// Stands in for Minecraft's RandomSource: a seeded random.
package net.minecraft.util;

import java.util.Random;

public final class RandomSource {
    private final Random random;

    public RandomSource(long seed) {
        this.random = new Random(seed);
    }

    public float m_188501_() {
        return this.random.nextFloat();
    }

    public double m_188500_() {
        return this.random.nextDouble();
    }

    public int m_188503_(int bound) {
        return this.random.nextInt(bound);
    }
}
