// Stands in for Minecraft's AbstractTickableSoundInstance: a sound that is ticked until it stops.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractTickableSoundInstance implements SoundInstance {
    public final SoundEvent sound;
    public float f_119573_ = 1.0F;
    public float f_119574_ = 1.0F;
    public double f_119575_;
    public double f_119576_;
    public double f_119577_;
    public boolean f_119578_;
    public int f_119579_;
    public Attenuation f_119580_ = Attenuation.LINEAR;
    public boolean f_119582_;
    private boolean stopped;

    /**
     * Source and random are ignored here, whereas the game's sound instance keeps both.
     */
    protected AbstractTickableSoundInstance(SoundEvent sound, SoundSource source, RandomSource random) {
        this.sound = sound;
    }

    public abstract void m_7788_();

    protected final void m_119609_() {
        this.stopped = true;
    }

    public boolean m_7801_() {
        return this.stopped;
    }
}
