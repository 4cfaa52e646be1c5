/*
 * Plays one of the mod's music tracks for a MinnieEntity, picked from the entity's music kind and
 * index. The sound uses no distance attenuation and has no fixed position. When the entity is
 * removed, when m_6084_ turns false, or when beginFade is called, the volume ramps down over 60
 * ticks and the sound then stops itself.
 */
package com.seldalix.client.audio;

import com.seldalix.entity.MinnieEntity;
import com.seldalix.registry.ModSounds;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public final class MinnieMusicSound extends AbstractTickableSoundInstance {
    private final MinnieEntity minnie;
    /**
     * A value of -1 means no fade has started; any value of 0 or more is the number of fade ticks
     * left.
     */
    private int fadeTicks = -1;

    public MinnieMusicSound(MinnieEntity minnie) {
        super(resolveSound(minnie), SoundSource.HOSTILE, SoundInstance.m_235150_());
        this.minnie = minnie;
        this.f_119578_ = false;
        this.f_119579_ = 0;
        this.f_119573_ = 0.92F;
        this.f_119574_ = 1.0F;
        this.f_119582_ = true;
        this.f_119580_ = Attenuation.NONE;
        this.f_119575_ = 0.0D;
        this.f_119576_ = 0.0D;
        this.f_119577_ = 0.0D;
    }

    private static SoundEvent resolveSound(MinnieEntity minnie) {
        int index = minnie.getMusicIndex();
        if (minnie.getMusicKind() == MinnieEntity.MUSIC_STEAMBOAT) {
            // floorMod keeps any index, even a negative one, inside the list; for example, index
            // -1 with 4 tracks selects track 3.
            return ModSounds.STEAMBOAT.get(Math.floorMod(index, ModSounds.STEAMBOAT.size())).get();
        }
        return ModSounds.CLUBHOUSE.get(Math.floorMod(index, ModSounds.CLUBHOUSE.size())).get();
    }

    @Override
    public void m_7788_() {
        if (fadeTicks < 0 && (minnie.m_213877_() || !minnie.m_6084_())) {
            fadeTicks = 60;
        }
        if (fadeTicks >= 0) {
            fadeTicks--;
            // Example: after the fade starts, the first tick leaves 59, giving a volume of 0.92 ×
            // 59/60 ≈ 0.905; when the count reaches 0 the volume is 0 and m_119609_ is called.
            f_119573_ = 0.92F * Math.max(0.0F, fadeTicks / 60.0F);
            if (fadeTicks <= 0) {
                m_119609_();
            }
        }
    }

    public void beginFade() {
        // A fade that is already running is not restarted.
        if (fadeTicks < 0) {
            fadeTicks = 60;
        }
    }
}
