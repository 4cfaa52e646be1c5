// Stands in for Minecraft's MeleeAttackGoal: follows the target and hits it within reach, at most once a second.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class MeleeAttackGoal extends Goal {
    private final Mob mob;
    private final double speedModifier;
    private int cooldown;

    /**
     * followingTargetEvenIfNotSeen is ignored and no sight or can-use checks are made, unlike
     * Minecraft's goal.
     */
    public MeleeAttackGoal(Mob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        this.mob = mob;
        this.speedModifier = speedModifier;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = this.mob.m_5448_();
        if (target == null || !target.m_6084_()) {
            return;
        }
        this.mob.m_21573_().m_5624_(target, this.speedModifier);
        this.cooldown = Math.max(this.cooldown - 1, 0);
        if (this.cooldown == 0 && Level.distanceSqr(target, this.mob) <= this.m_6639_(target)) {
            this.cooldown = 20;
            this.mob.m_7327_(target);
        }
    }

    protected double m_6639_(LivingEntity target) {
        return this.mob.m_20205_() * 2.0F * this.mob.m_20205_() * 2.0F + target.m_20205_();
    }
}
