/*
 * Starts client-side sounds for MinnieEntity instances and registers their renderer. Joining
 * entities are queued in PENDING_AUDIO through the client executor. At the end of each client tick
 * the queue is drained: a chasing entity gets one shared MinnieMusicSound, and any other entity
 * gets one MinnieKnockSound per UUID. The two maps and activeMusic persist across ticks and are
 * reset whenever f_91073_ is null.
 */
package com.seldalix.client;

import com.seldalix.SeldaLixMod;
import com.seldalix.client.audio.MinnieKnockSound;
import com.seldalix.client.audio.MinnieMusicSound;
import com.seldalix.client.render.MinnieRenderer;
import com.seldalix.entity.MinnieEntity;
import com.seldalix.registry.ModEntities;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = SeldaLixMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class MinnieClient {

    /**
     * Entities waiting for their sound to start, keyed by UUID so a re-queued entity replaces its
     * earlier entry.
     */
    private static final Map<UUID, MinnieEntity> PENDING_AUDIO = new HashMap<>();
    /**
     * Knock sounds that are still playing, keyed by entity UUID so each entity has at most one
     * knock at a time.
     */
    private static final Map<UUID, MinnieKnockSound> KNOCK_SOUNDS = new HashMap<>();
    /**
     * Only one music sound is tracked at a time, no matter how many entities are chasing.
     */
    private static MinnieMusicSound activeMusic;

    public static void registerRenderers() {
        EntityRenderers.m_174036_(ModEntities.MINNIE.get(), MinnieRenderer::new);
    }

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        // Only acts when the level's f_46443_ flag is set and the joining entity is a
        // MinnieEntity.
        if (event.getLevel().f_46443_ && event.getEntity() instanceof MinnieEntity minnie) {
            // Queue the entity through the client thread; its audio starts on a later client tick.
            Minecraft.m_91087_().execute(() -> PENDING_AUDIO.put(minnie.m_20148_(), minnie));
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        // With no f_91073_, all queued entities and sound references are dropped, so nothing from
        // the previous level is kept.
        if (minecraft.f_91073_ == null) {
            PENDING_AUDIO.clear();
            KNOCK_SOUNDS.clear();
            activeMusic = null;
            return;
        }

        // Releasing finished music lets a later chasing entity start a new track.
        if (activeMusic != null && activeMusic.m_7801_()) {
            activeMusic = null;
        }

        Iterator<Map.Entry<UUID, MinnieEntity>> pending = PENDING_AUDIO.entrySet().iterator();
        while (pending.hasNext()) {
            Map.Entry<UUID, MinnieEntity> entry = pending.next();
            MinnieEntity minnie = entry.getValue();
            // Removed entities, or ones where m_6084_ is false, leave the queue without any sound.
            if (minnie.m_213877_() || !minnie.m_6084_()) {
                pending.remove();
                continue;
            }
            // Entities younger than 2 ticks stay queued and are checked again on the next tick.
            if (minnie.f_19797_ < 2) {
                continue;
            }

            // A chasing entity queued while music is already active is dequeued without starting a
            // second track.
            if (minnie.getMode() == MinnieEntity.MODE_CHASE) {
                if (activeMusic == null) {
                    activeMusic = new MinnieMusicSound(minnie);
                    minecraft.m_91106_().m_120367_(activeMusic);
                }
            } else if (!KNOCK_SOUNDS.containsKey(entry.getKey())) {
                MinnieKnockSound knock = new MinnieKnockSound(minnie);
                KNOCK_SOUNDS.put(entry.getKey(), knock);
                minecraft.m_91106_().m_120367_(knock);
            }
            pending.remove();
        }

        // Once a knock reports m_7801_ its entry is purged, so the same UUID can be given a new
        // knock later.
        KNOCK_SOUNDS.entrySet().removeIf(entry -> entry.getValue().m_7801_());
    }

    private MinnieClient() {}
}
