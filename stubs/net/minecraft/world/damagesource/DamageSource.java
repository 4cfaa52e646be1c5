// Stands in for Minecraft's DamageSource: a named cause of damage and the tags its type has.
package net.minecraft.world.damagesource;

import java.util.Set;

public final class DamageSource {
    private final String name;
    private final Set<String> tags;

    public DamageSource(String name, Set<String> tags) {
        this.name = name;
        this.tags = tags;
    }

    public boolean m_269533_(String tag) {
        return this.tags.contains(tag);
    }

    @Override
    public String toString() {
        return this.name;
    }
}
