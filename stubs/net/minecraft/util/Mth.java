// Stands in for Minecraft's Mth: the maths helpers the mod calls.
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    public static int m_14107_(double value) {
        return (int) Math.floor(value);
    }

    public static double m_14136_(double y, double x) {
        return Math.atan2(y, x);
    }

    // Turns from one angle towards another the short way round
    public static float m_14189_(float delta, float from, float to) {
        float turn = (to - from) % 360.0F;
        if (turn >= 180.0F) {
            turn -= 360.0F;
        }
        if (turn < -180.0F) {
            turn += 360.0F;
        }
        return from + delta * turn;
    }

    public static int m_216271_(RandomSource random, int min, int max) {
        return min + random.m_188503_(max - min + 1);
    }

    public static double m_216263_(RandomSource random, double min, double max) {
        return min + random.m_188500_() * (max - min);
    }
}
