// Stands in for Minecraft's MobEffects: here each effect is its name.
package net.minecraft.world.effect;

public final class MobEffects {
    public static final String f_19610_ = "minecraft:blindness";

    private MobEffects() {
    }
}
