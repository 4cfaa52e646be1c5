// Stands in for Forge's DeferredRegister: calls the suppliers in order when its registry is posted for registration.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public final class DeferredRegister<T> {
    private final ForgeRegistries.Registry<T> registry;
    private final String modid;
    private final List<Runnable> entries = new ArrayList<>();

    private DeferredRegister(ForgeRegistries.Registry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(ForgeRegistries.Registry<B> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    /**
     * Accepts duplicates and late calls; Forge's DeferredRegister throws for a duplicate name or
     * after its registration event has fired.
     */
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        ResourceLocation id = new ResourceLocation(this.modid, name);
        RegistryObject<I> object = new RegistryObject<>(id);
        this.entries.add(() -> {
            object.value = supplier.get();
            this.registry.entries.put(id, object.value);
        });
        return object;
    }

    public void register(IEventBus bus) {
        bus.addListener(this::onRegister);
    }

    private void onRegister(ForgeRegistries.Registry<?> registering) {
        if (registering == this.registry) {
            this.entries.forEach(Runnable::run);
        }
    }
}
