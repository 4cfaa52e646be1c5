// Stands in for Minecraft's AttributeSupplier: an entity type's attribute values.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;

public final class AttributeSupplier {
    public static final Map<EntityType<?>, AttributeSupplier> DEFAULTS = new HashMap<>();

    private final Map<String, Double> values;

    private AttributeSupplier(Map<String, Double> values) {
        this.values = values;
    }

    /**
     * A missing attribute gives 0 here, where Minecraft throws IllegalArgumentException.
     */
    public double getValue(String attribute) {
        return this.values.getOrDefault(attribute, 0.0D);
    }

    @Override
    public String toString() {
        return this.values.toString();
    }

    public static final class Builder {
        private final Map<String, Double> values = new LinkedHashMap<>();

        public Builder m_22268_(String attribute, double value) {
            this.values.put(attribute, value);
            return this;
        }

        public AttributeSupplier m_22265_() {
            return new AttributeSupplier(new LinkedHashMap<>(this.values));
        }
    }
}
