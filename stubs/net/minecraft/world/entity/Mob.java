// Stands in for Minecraft's Mob with its PathNavigation, MoveControl and LookControl, ticked on the server.
package net.minecraft.world.entity;

import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.pathfinder.BlockPathTypes;

import org.jetbrains.annotations.Nullable;

public abstract class Mob extends LivingEntity {
    protected final Goal.Selector f_21345_ = new Goal.Selector();
    protected final Goal.Selector f_21346_ = new Goal.Selector();
    protected int f_21364_;
    private final PathNavigation navigation = new PathNavigation();
    private final MoveControl moveControl = new MoveControl();
    private final LookControl lookControl = new LookControl();
    private LivingEntity target;
    private boolean persistenceRequired;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.m_8099_();
    }

    protected void m_8099_() {
    }

    @Override
    public void m_8119_() {
        if (!this.m_9236_().f_46443_) {
            this.f_21346_.tick();
            this.f_21345_.tick();
            this.navigation.tick();
            this.moveControl.tick();
        }
        super.m_8119_();
    }

    /**
     * Ignored here; Minecraft stores the malus for its pathfinder.
     */
    public void m_21441_(BlockPathTypes type, float malus) {
    }

    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason,
                                  @Nullable SpawnGroupData spawnData, @Nullable CompoundTag tag) {
        // Only hands spawnData back; Minecraft's also adds a random follow-range bonus and sets
        // handedness.
        return spawnData;
    }

    public void m_21530_() {
        this.persistenceRequired = true;
    }

    // Far from every player, a mob goes unless it must persist or says no
    public boolean despawnsFarAway() {
        return !this.persistenceRequired && this.m_6785_(Double.MAX_VALUE);
    }

    public boolean m_6785_(double distanceToClosestPlayer) {
        return true;
    }

    public void m_6710_(@Nullable LivingEntity target) {
        this.target = target;
    }

    @Nullable
    public LivingEntity m_5448_() {
        return this.target;
    }

    public PathNavigation m_21573_() {
        return this.navigation;
    }

    public MoveControl m_21566_() {
        return this.moveControl;
    }

    public LookControl m_21563_() {
        return this.lookControl;
    }

    /**
     * Deals only the attack damage, with none of the knockback, enchantment or fire effects
     * Minecraft adds.
     */
    public boolean m_7327_(Entity target) {
        return target instanceof LivingEntity living
                && living.hurt(new DamageSource("mob " + this, Set.of()), (float) this.getAttributeValue(Attributes.f_22281_));
    }

    // Heads straight at the entity it was given; done within 1.5 blocks
    public final class PathNavigation {
        private Entity goal;
        private double speedModifier;

        /**
         * Always true, even without a route; Minecraft's returns false when no path is found.
         */
        public boolean m_5624_(Entity goal, double speedModifier) {
            this.goal = goal;
            this.speedModifier = speedModifier;
            return true;
        }

        public void m_26573_() {
            this.goal = null;
        }

        public boolean m_26571_() {
            return this.goal == null;
        }

        public boolean m_26572_() {
            return this.goal != null;
        }

        public void m_26517_(double speedModifier) {
            this.speedModifier = speedModifier;
        }

        private void tick() {
            if (this.goal != null && (this.goal.m_213877_() || Level.distanceSqr(this.goal, Mob.this) <= 1.5D * 1.5D)) {
                this.goal = null;
            }
            if (this.goal != null) {
                Mob.this.moveControl.m_6849_(this.goal.m_20185_(), this.goal.m_20186_(), this.goal.m_20189_(), this.speedModifier);
            }
        }
    }

    // For one tick, sets the horizontal motion towards the wanted position at speed modifier x movement speed
    public final class MoveControl {
        private boolean hasWanted;
        private double wantedX;
        private double wantedZ;
        private double speedModifier;

        /**
         * y is dropped, so the mob never jumps for higher ground as Minecraft's MoveControl does.
         */
        public void m_6849_(double x, double y, double z, double speedModifier) {
            this.wantedX = x;
            this.wantedZ = z;
            this.speedModifier = speedModifier;
            this.hasWanted = true;
        }

        private void tick() {
            double dx = this.wantedX - Mob.this.m_20185_();
            double dz = this.wantedZ - Mob.this.m_20189_();
            double distance = Math.sqrt(dx * dx + dz * dz);
            if (this.hasWanted && distance > 1.0E-4D) {
                double speed = Math.min(distance, this.speedModifier * Mob.this.getAttributeValue(Attributes.f_22279_));
                Mob.this.m_20334_(dx / distance * speed, Mob.this.m_20184_().f_82480_, dz / distance * speed);
            }
            this.hasWanted = false;
        }
    }

    // Turns the head towards a point
    public final class LookControl {
        /**
         * Sets head yaw at once, ignoring y and both limits, where Minecraft turns gradually
         * within them.
         */
        public void m_24950_(double x, double y, double z, float maxYaw, float maxPitch) {
            Mob.this.m_5616_((float) Math.toDegrees(Math.atan2(z - Mob.this.m_20189_(), x - Mob.this.m_20185_())) - 90.0F);
        }
    }
}
