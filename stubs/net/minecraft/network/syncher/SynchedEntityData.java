// Stands in for Minecraft's SynchedEntityData: the values an entity shares with the client.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

public final class SynchedEntityData {
    private static final Map<Class<?>, Integer> COUNTS = new HashMap<>();

    private final Map<Integer, Object> values = new HashMap<>();

    // Ids count on from those the superclasses defined
    public static <T> EntityDataAccessor<T> m_135353_(Class<?> owner, Class<T> serializer) {
        int id = 0;
        for (Class<?> type = owner.getSuperclass(); type != null && id == 0; type = type.getSuperclass()) {
            id = COUNTS.getOrDefault(type, 0);
        }
        id = COUNTS.getOrDefault(owner, id);
        COUNTS.put(owner, id + 1);
        return new EntityDataAccessor<>(id);
    }

    /**
     * Defining the same id twice just overwrites it here, whereas the game throws on a duplicate.
     */
    public <T> void m_135372_(EntityDataAccessor<T> accessor, T value) {
        this.values.put(accessor.id(), value);
    }

    public <T> void m_135381_(EntityDataAccessor<T> accessor, T value) {
        this.values.put(accessor.id(), value);
    }

    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> accessor) {
        return (T) this.values.get(accessor.id());
    }

    public void copyFrom(SynchedEntityData other) {
        this.values.putAll(other.values);
    }
}
