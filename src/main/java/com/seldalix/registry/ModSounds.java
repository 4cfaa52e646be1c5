/*
 * Registers the mod's sound events: two numbered series, clubhouse_0 to clubhouse_7 and
 * steamboat_0 to steamboat_3, plus two single knock sounds. Each id uses the mod namespace with
 * the same path as its registry name.
 */
package com.seldalix.registry;

import com.seldalix.SeldaLixMod;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModSounds {
    public static final DeferredRegister<SoundEvent> REGISTER = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, SeldaLixMod.MOD_ID);

    public static final List<RegistryObject<SoundEvent>> CLUBHOUSE = registerSeries("clubhouse", 8);
    public static final List<RegistryObject<SoundEvent>> STEAMBOAT = registerSeries("steamboat", 4);
    public static final RegistryObject<SoundEvent> DOOR_KNOCK = register("door_knock");
    public static final RegistryObject<SoundEvent> GLASS_KNOCK = register("glass_knock");

    /**
     * Names run from 0 to count-1, so count 4 yields prefix_0 to prefix_3; the result is an
     * unmodifiable copy that callers cannot add to or shrink.
     */
    private static List<RegistryObject<SoundEvent>> registerSeries(String prefix, int count) {
        List<RegistryObject<SoundEvent>> sounds = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            sounds.add(register(prefix + '_' + i));
        }
        return List.copyOf(sounds);
    }

    /**
     * The id is built at once, but the SoundEvent is created only when the register's supplier
     * runs.
     */
    private static RegistryObject<SoundEvent> register(String name) {
        ResourceLocation id = new ResourceLocation(SeldaLixMod.MOD_ID, name);
        return REGISTER.register(name, () -> SoundEvent.m_262824_(id));
    }

    private ModSounds() {
    }
}
