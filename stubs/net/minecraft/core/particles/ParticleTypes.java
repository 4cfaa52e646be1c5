// Stands in for Minecraft's ParticleTypes: here each particle type is its name.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final String f_123755_ = "minecraft:smoke";
    public static final String f_123762_ = "minecraft:large_smoke";

    private ParticleTypes() {
    }
}
