/*
 * Registers one entity type, minnie, built from MinnieEntity's constructor in the MONSTER
 * category. As with any Forge DeferredRegister, MINNIE resolves only after REGISTER is attached to
 * a mod event bus and registration has run.
 */
package com.seldalix.registry;

import com.seldalix.SeldaLixMod;
import com.seldalix.entity.MinnieEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntities {
    public static final DeferredRegister<EntityType<?>> REGISTER = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, SeldaLixMod.MOD_ID);

    /**
     * The builder supplier runs lazily at registration time, and the id string passed to the final
     * builder call matches the registry name under the mod namespace.
     */
    public static final RegistryObject<EntityType<MinnieEntity>> MINNIE = REGISTER.register("minnie",
            () -> EntityType.Builder.m_20704_(MinnieEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.9F, 2.35F)
                    .m_20702_(96)
                    .m_20717_(1)
                    .m_20719_()
                    .m_20712_("seldalix:minnie"));

    private ModEntities() {
    }
}
