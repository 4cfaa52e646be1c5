// Stands in for Minecraft's LivingEntity: attributes, health, hurt time, effects, climbing.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    public int f_20916_;
    protected float health;
    private final AttributeSupplier attributes;
    private final Map<String, MobEffectInstance> effects = new LinkedHashMap<>();

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = AttributeSupplier.DEFAULTS.get(type);
        this.health = (float) this.getAttributeValue(Attributes.f_22276_);
    }

    public double getAttributeValue(String attribute) {
        return this.attributes.getValue(attribute);
    }

    @Override
    public void m_8119_() {
        if (this.f_20916_ > 0) {
            this.f_20916_--;
        }
        this.effects.values().removeIf(effect -> --effect.duration <= 0);
        if (this.m_6147_()) {
            Vec3 motion = this.m_20184_();
            this.m_20334_(motion.f_82479_, Math.max(motion.f_82480_, -0.15D), motion.f_82481_);
            this.f_19789_ = 0.0F;
        }
        super.m_8119_();
    }

    public boolean hurt(DamageSource source, float amount) {
        if (this.m_6673_(source) || !this.m_6084_()) {
            return false;
        }
        // Damage lands in full here, with no armour, resistance or invulnerability ticks, all of
        // which Minecraft's hurt applies.
        this.health = Math.max(0.0F, this.health - amount);
        this.f_20916_ = 10;
        this.m_9236_().print(this + " hurt by " + source + " for " + amount + ", health " + this.health);
        if (this.health <= 0.0F) {
            this.m_9236_().print(this + " died");
            // Non-players are removed at once, whereas Minecraft keeps a dead mob for its death
            // animation first.
            if (!(this instanceof Player)) {
                this.m_146870_();
            }
        }
        return true;
    }

    public float m_21223_() {
        return this.health;
    }

    public boolean m_21224_() {
        return this.health <= 0.0F;
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && this.health > 0.0F;
    }

    /**
     * Replaces any same effect and returns true; Minecraft's merges them and can refuse.
     */
    public boolean m_7292_(MobEffectInstance effect) {
        this.effects.put(effect.effect, effect);
        this.m_9236_().print("effect " + effect + " on " + this);
        return true;
    }

    public Map<String, MobEffectInstance> effects() {
        return this.effects;
    }

    public boolean m_6673_(DamageSource source) {
        return false;
    }

    public boolean m_6147_() {
        return false;
    }

    @Override
    public void syncFrom(Entity server) {
        super.syncFrom(server);
        this.f_20916_ = ((LivingEntity) server).f_20916_;
    }
}
