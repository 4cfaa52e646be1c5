// Stands in for Minecraft's CompoundTag: named values, nested compounds among them.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CompoundTag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void m_128405_(String key, int value) {
        this.values.put(key, value);
    }

    public void m_128356_(String key, long value) {
        this.values.put(key, value);
    }

    public void m_128379_(String key, boolean value) {
        this.values.put(key, value);
    }

    public void m_128365_(String key, CompoundTag value) {
        this.values.put(key, value);
    }

    public int m_128451_(String key) {
        return this.values.get(key) instanceof Number number ? number.intValue() : 0;
    }

    public long m_128454_(String key) {
        return this.values.get(key) instanceof Number number ? number.longValue() : 0L;
    }

    public boolean m_128471_(String key) {
        // Only a boolean reads true here; Minecraft also takes any number with a nonzero byte
        // value.
        return Boolean.TRUE.equals(this.values.get(key));
    }

    public CompoundTag m_128469_(String key) {
        return this.values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    // Type ids as the game numbers them: 1 byte (boolean), 3 int, 4 long, 10 compound
    public boolean m_128425_(String key, int typeId) {
        Object value = this.values.get(key);
        int type = value instanceof Boolean ? 1 : value instanceof Integer ? 3 : value instanceof Long ? 4 : value instanceof CompoundTag ? 10 : 0;
        // Type 99, any number in Minecraft, never matches here.
        return type != 0 && type == typeId;
    }

    @Override
    public String toString() {
        return this.values.toString();
    }
}
