// Stands in for Minecraft's HitResult: what a look ray met.
package net.minecraft.world.phys;

public class HitResult {
    private final Type type;

    protected HitResult(Type type) {
        this.type = type;
    }

    public Type m_6662_() {
        return this.type;
    }

    public enum Type {
        MISS, BLOCK
    }
}
