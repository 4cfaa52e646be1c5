// Stands in for Forge's ForgeRegistries: the registries the mod fills, id to value in order.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

public final class ForgeRegistries {
    /**
     * Only three registries here, each an open map with no freeze or duplicate check.
     */
    public static final Registry<SoundEvent> SOUND_EVENTS = new Registry<>("sound_event");
    public static final Registry<EntityType<?>> ENTITY_TYPES = new Registry<>("entity_type");
    public static final Registry<Item> ITEMS = new Registry<>("item");

    private ForgeRegistries() {
    }

    public static final class Registry<V> {
        public final String name;
        public final Map<ResourceLocation, V> entries = new LinkedHashMap<>();

        Registry(String name) {
            this.name = name;
        }

        public ResourceLocation getKey(V value) {
            return this.entries.entrySet().stream().filter(entry -> entry.getValue() == value)
                    .map(Map.Entry::getKey).findFirst().orElse(null);
        }
    }
}
