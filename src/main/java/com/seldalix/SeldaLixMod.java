/*
 * Hooks the mod into Forge when it is constructed. It initializes GeckoLib, attaches the entity,
 * item and sound registers to the mod event bus, and adds listeners for entity attributes and
 * creative tab contents there. The haunt spawner and the command listener go on the global Forge
 * bus instead. A nested class loaded only on the client queues renderer registration during client
 * setup.
 */
package com.seldalix;

import com.seldalix.client.MinnieClient;
import com.seldalix.command.MinnieCommands;
import com.seldalix.entity.MinnieEntity;
import com.seldalix.registry.ModEntities;
import com.seldalix.registry.ModItems;
import com.seldalix.registry.ModSounds;
import com.seldalix.world.HauntSpawner;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import software.bernie.geckolib.GeckoLib;

@Mod(SeldaLixMod.MOD_ID)
public final class SeldaLixMod {
    public static final String MOD_ID = "seldalix";

    public SeldaLixMod(FMLJavaModLoadingContext context) {
        GeckoLib.initialize();

        IEventBus modBus = context.getModEventBus();
        // The registers are attached in the constructor so they are on the mod bus before its
        // registry events fire.
        ModEntities.REGISTER.register(modBus);
        ModItems.REGISTER.register(modBus);
        ModSounds.REGISTER.register(modBus);
        modBus.addListener(this::createAttributes);
        modBus.addListener(this::addCreativeItems);

        // Registering an instance subscribes its annotated non-static handler methods.
        MinecraftForge.EVENT_BUS.register(new HauntSpawner());
        MinecraftForge.EVENT_BUS.addListener(this::registerCommands);
    }

    private void createAttributes(EntityAttributeCreationEvent event) {
        // Each custom living entity type needs its attribute set supplied through this event. The
        // builder from MinnieEntity is finished into the final attribute map here.
        event.put(ModEntities.MINNIE.get(), MinnieEntity.createAttributes().m_22265_());
    }

    private void addCreativeItems(BuildCreativeModeTabContentsEvent event) {
        // Only the matching tab receives the spawn egg. Every other tab passes through unchanged.
        if (event.getTabKey() == CreativeModeTabs.f_256731_) {
            event.m_246326_(ModItems.MINNIE_SPAWN_EGG.get());
        }
    }

    private void registerCommands(RegisterCommandsEvent event) {
        MinnieCommands.register(event.getDispatcher());
    }

    @Mod.EventBusSubscriber(modid = MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static final class ClientEvents {
        @SubscribeEvent
        public static void clientSetup(FMLClientSetupEvent event) {
            // Setup events may run off the main thread, so renderer registration is deferred with
            // enqueueWork.
            event.enqueueWork(MinnieClient::registerRenderers);
        }
    }
}
