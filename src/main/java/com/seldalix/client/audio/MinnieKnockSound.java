/*
 * Plays a looping door or glass knock for a MinnieEntity, choosing the sound from the entity's
 * mode when it is built. Each tick the sound follows the entity's x and z and the height of its
 * knock target. It stops once the entity is removed, m_6084_ is false, or the entity switches to
 * chase mode.
 */
package com.seldalix.client.audio;

import com.seldalix.entity.MinnieEntity;
import com.seldalix.registry.ModSounds;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundSource;

public final class MinnieKnockSound extends AbstractTickableSoundInstance {
    private final MinnieEntity minnie;

    public MinnieKnockSound(MinnieEntity minnie) {
        super(minnie.getMode() == MinnieEntity.MODE_GLASS
                ? ModSounds.GLASS_KNOCK.get()
                : ModSounds.DOOR_KNOCK.get(), SoundSource.HOSTILE, SoundInstance.m_235150_());
        this.minnie = minnie;
        this.f_119578_ = true;
        this.f_119579_ = 0;
        this.f_119573_ = 1.35F;
        this.f_119574_ = 1.0F;
        this.f_119582_ = false;
        this.f_119580_ = Attenuation.LINEAR;
        updatePosition();
    }

    @Override
    public void m_7788_() {
        // Switching to chase mode ends the knock, because MinnieClient plays music for chasing
        // entities instead.
        if (minnie.m_213877_() || !minnie.m_6084_() || minnie.getMode() == MinnieEntity.MODE_CHASE) {
            m_119609_();
            return;
        }
        updatePosition();
    }

    private void updatePosition() {
        f_119575_ = minnie.m_20185_();
        // Adding 0.5 places the sound at the vertical centre of the knock target block rather than
        // its bottom edge.
        f_119576_ = minnie.getKnockTarget().m_123342_() + 0.5D;
        f_119577_ = minnie.m_20189_();
    }
}
