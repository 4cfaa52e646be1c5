// Stands in for Minecraft's MobEffectInstance: an effect and the ticks it has left.
package net.minecraft.world.effect;

public final class MobEffectInstance {
    public final String effect;
    public int duration;

    public MobEffectInstance(String effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
    }

    @Override
    public String toString() {
        return this.effect + " " + this.duration + " ticks";
    }
}
