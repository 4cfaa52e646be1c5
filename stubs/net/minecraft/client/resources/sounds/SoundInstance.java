// Stands in for Minecraft's SoundInstance.
package net.minecraft.client.resources.sounds;

import net.minecraft.util.RandomSource;

public interface SoundInstance {
    static RandomSource m_235150_() {
        return new RandomSource(System.nanoTime());
    }

    enum Attenuation {
        NONE, LINEAR
    }
}
