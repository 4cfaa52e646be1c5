// Stands in for Forge's EntityAttributeCreationEvent: gives an entity type its attributes.
package net.minecraftforge.event.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;

public final class EntityAttributeCreationEvent {
    public final Map<EntityType<?>, AttributeSupplier> supplied = new LinkedHashMap<>();

    public void put(EntityType<? extends LivingEntity> type, AttributeSupplier attributes) {
        // A repeated type overwrites here; Forge throws on duplicates.
        this.supplied.put(type, attributes);
        AttributeSupplier.DEFAULTS.put(type, attributes);
    }
}
