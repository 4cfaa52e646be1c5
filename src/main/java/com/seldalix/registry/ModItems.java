/*
 * Registers a spawn egg for the minnie entity with two fixed colours. ForgeSpawnEggItem takes the
 * RegistryObject as a supplier, so the entity type need not be resolved when the item is built.
 */
package com.seldalix.registry;

import com.seldalix.SeldaLixMod;

import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    public static final DeferredRegister<Item> REGISTER = DeferredRegister.create(ForgeRegistries.ITEMS, SeldaLixMod.MOD_ID);

    public static final RegistryObject<Item> MINNIE_SPAWN_EGG = REGISTER.register("minnie_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.MINNIE, 0x16060E, 0xA10818, new Item.Properties()));

    private ModItems() {
    }
}
