/*
 * Defines a hostile mob that either chases players or stands at a door or glass-like block and
 * knocks, and vanishes when a timer ends or the knocked block opens. Spawn setup in configureSpawn
 * picks a music kind, a music index, a movement style and the deadlines, and runs at most once per
 * entity. Each server tick runs serverTick, which goes to tickKnocking in the two knocking modes
 * or to tickPursuit and breakObstacles while chasing. Mode, music, attack-animation countdown,
 * knock position and the crawl and climb flags sit in synced entity data for the client side, and
 * save and load keep the tick deadlines relative to the tick counter.
 */
package com.seldalix.entity;

import com.seldalix.world.HauntSpawner;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.GlassBlock;
import net.minecraft.world.level.block.IronBarsBlock;
import net.minecraft.world.level.block.StainedGlassBlock;
import net.minecraft.world.level.block.StainedGlassPaneBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public final class MinnieEntity extends Monster implements GeoEntity {
    public static final int MODE_CHASE = 0;
    public static final int MODE_DOOR = 1;
    public static final int MODE_GLASS = 2;

    public static final int MUSIC_CLUBHOUSE = 0;
    public static final int MUSIC_STEAMBOAT = 1;

    /**
     * Lifetimes for the steamboat music kind, picked by music index; the four entries match the
     * bound of 4 used for that index in configureSpawn, so index 2 gives a lifetime of 256 ticks.
     */
    private static final int[] STEAMBOAT_TICKS = new int[]{336, 296, 256, 216};

    private static final EntityDataAccessor<Integer> MODE =
            SynchedEntityData.m_135353_(MinnieEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> MUSIC =
            SynchedEntityData.m_135353_(MinnieEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> MUSIC_INDEX =
            SynchedEntityData.m_135353_(MinnieEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> ATTACK_ANIMATION =
            SynchedEntityData.m_135353_(MinnieEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Long> KNOCK_POS =
            SynchedEntityData.m_135353_(MinnieEntity.class, EntityDataSerializers.f_244073_);
    private static final EntityDataAccessor<Boolean> CRAWL_STYLE =
            SynchedEntityData.m_135353_(MinnieEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> CLIMBING =
            SynchedEntityData.m_135353_(MinnieEntity.class, EntityDataSerializers.f_135035_);

    private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Absolute tick deadline compared against the counter f_19797_; 600 is only the value before
     * configureSpawn runs.
     */
    private int lifetimeTicks = 20 * 30;
    /**
     * Tick after which the chase drops its target and stops navigating; beginKnocking sets it to 0
     * so a knocking instance never targets anyone.
     */
    private int attackUntilTick = 20 * 30;
    private int knockStartedTick;
    private int knockDurationTicks;
    private int nextStyleChangeTick;
    private int climbHoldTicks;
    private int leapCooldown;
    private boolean spawnConfigured;
    private boolean postAttackGraceStarted;
    private boolean forcedCrawl;

    public MinnieEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        // Gives each of the three path types LAVA, DANGER_FIRE and DAMAGE_FIRE a value of 0.
        this.m_21441_(BlockPathTypes.LAVA, 0.0F);
        this.m_21441_(BlockPathTypes.DANGER_FIRE, 0.0F);
        this.m_21441_(BlockPathTypes.DAMAGE_FIRE, 0.0F);
        this.f_21364_ = 0;
    }

    /**
     * Starts from Monster's base attribute set and overrides six attributes.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 44.0)
                .m_22268_(Attributes.f_22279_, 0.39)
                .m_22268_(Attributes.f_22281_, 8.0)
                .m_22268_(Attributes.f_22282_, 1.2)
                .m_22268_(Attributes.f_22277_, 56.0)
                .m_22268_(Attributes.f_22278_, 0.85);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(MODE, MODE_CHASE);
        this.f_19804_.m_135372_(MUSIC, MUSIC_CLUBHOUSE);
        this.f_19804_.m_135372_(MUSIC_INDEX, 0);
        this.f_19804_.m_135372_(ATTACK_ANIMATION, 0);
        this.f_19804_.m_135372_(KNOCK_POS, BlockPos.f_121853_.m_121878_());
        this.f_19804_.m_135372_(CRAWL_STYLE, false);
        this.f_19804_.m_135372_(CLIMBING, false);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MinnieMeleeGoal(this, 1.18, false));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 32.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason,
                                  @Nullable SpawnGroupData spawnData, @Nullable CompoundTag tag) {
        SpawnGroupData result = super.m_6518_(level, difficulty, reason, spawnData, tag);
        this.configureSpawn(level.m_213780_());
        return result;
    }

    /**
     * Guarded by spawnConfigured, so the m_6518_ spawn hook, beginKnocking and every serverTick
     * can all call it and only the first call rolls values. A draw below 0.25 selects steamboat,
     * which takes its lifetime from STEAMBOAT_TICKS; clubhouse draws its lifetime from the range
     * 200 to 1200. The attack deadline (300 to 1200) is drawn separately, so it can fall after the
     * lifetime and then never cut off the chase.
     */
    public void configureSpawn(RandomSource random) {
        if (this.spawnConfigured) {
            return;
        }
        this.spawnConfigured = true;
        boolean steamboat = random.m_188501_() < 0.25F;
        this.f_19804_.m_135381_(MUSIC, steamboat ? MUSIC_STEAMBOAT : MUSIC_CLUBHOUSE);
        int index = steamboat ? random.m_188503_(4) : random.m_188503_(8);
        this.f_19804_.m_135381_(MUSIC_INDEX, index);
        this.f_19804_.m_135381_(CRAWL_STYLE, random.m_188501_() < 0.45F);
        this.nextStyleChangeTick = Mth.m_216271_(random, 70, 150);
        this.lifetimeTicks = steamboat ? STEAMBOAT_TICKS[index] : Mth.m_216271_(random, 200, 1200);
        this.attackUntilTick = Mth.m_216271_(random, 300, 1200);
    }

    /**
     * Calls configureSpawn first so a later configureSpawn cannot overwrite the values set here.
     * Lifetime is capped at the knock duration, for example min(900, 250) = 250, and target and
     * navigation are cleared so the mob stands at the block.
     */
    public void beginKnocking(BlockPos target, boolean glass) {
        this.configureSpawn(this.m_217043_());
        this.f_19804_.m_135381_(MODE, glass ? MODE_GLASS : MODE_DOOR);
        this.f_19804_.m_135381_(KNOCK_POS, target.m_121878_());
        this.knockStartedTick = this.f_19797_;
        this.knockDurationTicks = Mth.m_216271_(this.m_217043_(), 100, 400);
        this.lifetimeTicks = Math.min(this.lifetimeTicks, this.knockDurationTicks);
        this.attackUntilTick = 0;
        this.m_6710_(null);
        this.m_21573_().m_26573_();
    }

    public int getMode() {
        return this.f_19804_.m_135370_(MODE);
    }

    public int getMusicKind() {
        return this.f_19804_.m_135370_(MUSIC);
    }

    public int getMusicIndex() {
        return this.f_19804_.m_135370_(MUSIC_INDEX);
    }

    public BlockPos getKnockTarget() {
        // Unpacks the synced long back into a position; until beginKnocking runs it holds the
        // default set in m_8097_.
        return BlockPos.m_122022_(this.f_19804_.m_135370_(KNOCK_POS));
    }

    public boolean isAttackAnimating() {
        return this.f_19804_.m_135370_(ATTACK_ANIMATION) > 0;
    }

    public boolean isCrawling() {
        return this.f_19804_.m_135370_(CRAWL_STYLE);
    }

    public boolean isWallClimbing() {
        return this.f_19804_.m_135370_(CLIMBING);
    }

    /**
     * Setting nextStyleChangeTick to Integer.MAX_VALUE keeps the tick counter below it, and the
     * forcedCrawl check in tickPursuit also blocks the style toggle.
     */
    public void forceCrawling() {
        this.forcedCrawl = true;
        this.f_19804_.m_135381_(CRAWL_STYLE, true);
        this.nextStyleChangeTick = Integer.MAX_VALUE;
    }

    /**
     * Checks run in priority order: knock modes, then the attack countdown, then climbing, then
     * movement. Moving means horizontal speed squared above 0.0025, so a speed of 0.05 per tick or
     * more; a stationary crawler reports "idle", not "crawl".
     */
    public String currentAnimation() {
        if (this.getMode() == MODE_DOOR) {
            return "knock";
        }
        if (this.getMode() == MODE_GLASS) {
            return "glass_knock";
        }
        if (this.isAttackAnimating()) {
            return "attack";
        }
        Vec3 velocity = this.m_20184_();
        boolean moving = velocity.f_82479_ * velocity.f_82479_ + velocity.f_82481_ * velocity.f_82481_ > 0.0025;
        if (this.isWallClimbing()) {
            return "climb";
        }
        if (moving && this.isCrawling()) {
            return "crawl";
        }
        return moving ? "chase" : "idle";
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Behaviour runs only where f_46443_ is false; the client reads the synced data.
        if (!this.m_9236_().f_46443_) {
            this.serverTick();
        }
    }

    private void serverTick() {
        // Makes sure an instance created without the spawn hook still gets configured.
        this.configureSpawn(this.m_217043_());
        // On the first tick, only the overlapping instance with the lowest id survives
        if (this.f_19797_ == 1) {
            // The box grows by 0.4 so near-touching duplicates are found too; of two overlapping
            // living instances the one with the higher id discards itself.
            for (MinnieEntity other : this.m_9236_().m_6443_(MinnieEntity.class,
                    this.m_20191_().m_82400_(0.4), other -> other != this && other.m_6084_())) {
                if (other.m_19879_() < this.m_19879_()) {
                    this.m_146870_();
                    return;
                }
            }
        }
        // Countdown started at 12 by m_7327_; dropping it once per tick keeps "attack" showing for
        // 12 ticks.
        int attackTicks = this.f_19804_.m_135370_(ATTACK_ANIMATION);
        if (attackTicks > 0) {
            this.f_19804_.m_135381_(ATTACK_ANIMATION, attackTicks - 1);
        }

        // Knocking instances skip the lifetime, targeting and obstacle steps; tickKnocking ends
        // them on its own.
        if (this.getMode() != MODE_CHASE) {
            this.tickKnocking();
            return;
        }

        if (this.f_19797_ >= this.lifetimeTicks) {
            this.vanish(false);
            return;
        }
        if (this.f_19797_ >= this.attackUntilTick) {
            this.m_6710_(null);
            this.m_21573_().m_26573_();
        } else if (this.m_5448_() == null && this.f_19797_ % 20 == 0) {
            Player nearest = this.m_9236_().m_45930_(this, 56.0);
            if (nearest != null && !nearest.m_7500_() && !nearest.m_5833_()) {
                this.m_6710_(nearest);
            }
        }

        this.tickPursuit();

        // Obstacle breaking runs every sixth tick, and also after the attack deadline has passed.
        if (this.f_19797_ % 6 == 0) {
            this.breakObstacles();
        }
    }

    /**
     * With no live target, climbing is cleared and leapCooldown stays frozen, since the countdown
     * only runs below this return.
     */
    private void tickPursuit() {
        LivingEntity target = this.m_5448_();
        if (target == null || !target.m_6084_()) {
            this.f_19804_.m_135381_(CLIMBING, false);
            this.climbHoldTicks = 0;
            return;
        }

        if (this.leapCooldown > 0) {
            this.leapCooldown--;
        }
        // Toggles crawling at the scheduled tick and schedules the next toggle 80 to 180 ticks
        // later; the toggle waits while climbing so the style never changes on a wall.
        if (!this.forcedCrawl && this.f_19797_ >= this.nextStyleChangeTick && !this.isWallClimbing()) {
            this.f_19804_.m_135381_(CRAWL_STYLE, !this.isCrawling());
            this.nextStyleChangeTick = this.f_19797_ + Mth.m_216271_(this.m_217043_(), 80, 180);
        }

        double dx = target.m_20185_() - this.m_20185_();
        double dz = target.m_20189_() - this.m_20189_();
        double horizontalSqr = dx * dx + dz * dz;
        // When the target is almost straight above (horizontal distance squared at most 0.01), the
        // heading is kept because the angle would be unstable.
        if (horizontalSqr > 0.01) {
            float desiredYaw = (float) (Mth.m_14136_(dz, dx) * 57.2957763671875) - 90.0F;
            // pursuitYaw comes from m_14189_ with factor 0.38, the current yaw and desiredYaw, and
            // the same value goes to all three rotation setters so they stay in step.
            float pursuitYaw = Mth.m_14189_(0.38F, this.m_146908_(), desiredYaw);
            this.m_146922_(pursuitYaw);
            this.m_5618_(pursuitYaw);
            this.m_5616_(pursuitYaw);
        }

        // Re-paths every 5 ticks at the style's speed; if m_26571_ reports true after the new path
        // request, the move control is aimed straight at the target's position instead.
        if (this.f_19797_ % 5 == 0) {
            double speed = this.isCrawling() ? 1.42 : 1.27;
            this.m_21573_().m_5624_(target, speed);
            if (this.m_21573_().m_26571_()) {
                this.m_21566_().m_6849_(target.m_20185_(), target.m_20186_(), target.m_20189_(), speed);
            }
        }

        // A vertical route counts as needed when the target is more than 0.65 above or when the
        // navigation check m_26572_ returns false.
        boolean needsVerticalRoute = target.m_20186_() > this.m_20186_() + 0.65 || !this.m_21573_().m_26572_();
        if (this.f_19862_ && needsVerticalRoute) {
            // When f_19862_ is set and a vertical route is needed, the hold reloads to 12, so
            // climbing lasts for 12 ticks after that condition stops.
            this.climbHoldTicks = 12;
        } else if (this.climbHoldTicks > 0) {
            this.climbHoldTicks--;
        }
        boolean climbing = this.climbHoldTicks > 0;
        this.f_19804_.m_135381_(CLIMBING, climbing);

        if (climbing) {
            // The floor of 0.01 keeps the division finite when the target is straight above. With
            // dx = 3 and dz = 4 the distance is 5 and the pull is (0.045, 0.06) added to
            // horizontal speed damped by 0.78.
            double distance = Math.sqrt(Math.max(0.01, horizontalSqr));
            double pullX = (dx / distance) * 0.075;
            double pullZ = (dz / distance) * 0.075;
            Vec3 velocity = this.m_20184_();
            // Vertical speed is raised to at least 0.285 when the target is more than 0.25 higher,
            // else 0.19, and is never lowered.
            double rise = target.m_20186_() > this.m_20186_() + 0.25 ? 0.285 : 0.19;
            this.m_20334_(velocity.f_82479_ * 0.78 + pullX, Math.max(velocity.f_82480_, rise), velocity.f_82481_ * 0.78 + pullZ);
            // f_19789_ is cleared on each climbing tick.
            this.f_19789_ = 0.0F;
        } else if (this.m_20096_() && this.leapCooldown == 0 && horizontalSqr > 10.0 && horizontalSqr < 90.0
                && Math.abs(target.m_20186_() - this.m_20186_()) < 2.25
                && this.m_217043_().m_188501_() < (this.isCrawling() ? 0.10F : 0.055F)) {
            double distance = Math.sqrt(horizontalSqr);
            Vec3 velocity = this.m_20184_();
            double force = this.isCrawling() ? 0.34 : 0.27;
            // The horizontal push adds to the current speed, while vertical speed is replaced
            // outright: lower and longer when crawling (0.24, push 0.34), higher and shorter
            // otherwise (0.31, push 0.27).
            this.m_20334_(velocity.f_82479_ + (dx / distance) * force, this.isCrawling() ? 0.24 : 0.31,
                    velocity.f_82481_ + (dz / distance) * force);
            this.leapCooldown = Mth.m_216271_(this.m_217043_(), 24, 50);
        }
    }

    private void tickKnocking() {
        // Navigation is stopped and velocity zeroed on every tick so the mob stays in place while
        // knocking.
        this.m_21573_().m_26573_();
        this.m_20256_(Vec3.f_82478_);
        BlockPos target = BlockPos.m_122022_(this.f_19804_.m_135370_(KNOCK_POS));
        Vec3 center = Vec3.m_82512_(target);
        double dx = center.f_82479_ - this.m_20185_();
        double dz = center.f_82481_ - this.m_20189_();
        float facing = (float) (Mth.m_14136_(dz, dx) * 57.2957763671875) - 90.0F;
        this.m_146922_(facing);
        this.m_5616_(facing);
        this.m_5618_(facing);
        this.m_21563_().m_24950_(center.f_82479_, center.f_82480_, center.f_82481_, 90.0F, 90.0F);

        int elapsed = this.f_19797_ - this.knockStartedTick;
        BlockState state = this.m_9236_().m_8055_(target);
        boolean opened;
        if (this.getMode() == MODE_DOOR) {
            // The door counts as open once the block is no longer a DoorBlock, or when its state
            // has property f_61446_ and that property is true; a broken or replaced door therefore
            // also ends the knock.
            opened = !(state.m_60734_() instanceof DoorBlock)
                    || (state.m_61138_(BlockStateProperties.f_61446_) && state.m_61143_(BlockStateProperties.f_61446_));
        } else {
            opened = !isGlass(state.m_60734_());
        }

        // An opened block ends the knock with the effect on nearby players and the larger particle
        // burst; otherwise the knock ends quietly once knockDurationTicks have passed since
        // knockStartedTick.
        if (opened) {
            this.blindNearbyPlayers();
            this.vanish(true);
        } else if (elapsed >= this.knockDurationTicks) {
            this.vanish(false);
        }
    }

    private void blindNearbyPlayers() {
        // The box grows by 7 on every side, and only players passing both the m_7500_ and m_5833_
        // checks get effect f_19610_ for 100 ticks at amplifier 0.
        AABB area = this.m_20191_().m_82400_(7.0);
        for (Player player : this.m_9236_().m_6443_(Player.class, area,
                player -> !player.m_7500_() && !player.m_5833_())) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 100, 0, false, false, true));
        }
    }

    private void breakObstacles() {
        // Nothing is broken unless game rule f_46132_ is on.
        if (!this.m_9236_().m_46469_().m_46207_(GameRules.f_46132_)) {
            return;
        }
        Vec3 motion = this.m_20184_();
        // When almost still (horizontal speed squared below 0.0005) the facing vector scaled by
        // 0.9 is used instead, so a mob pressed against a door still sweeps ahead.
        if (motion.m_165925_() < 0.0005) {
            motion = this.m_20154_().m_82490_(0.9);
        }
        // The search box stretches 1.25 blocks along the unit direction and then grows by 0.22,
        // and its bounds are floored to block coordinates.
        AABB search = this.m_20191_().m_82369_(motion.m_82541_().m_82490_(1.25)).m_82400_(0.22);
        for (BlockPos pos : BlockPos.m_121976_(
                Mth.m_14107_(search.f_82288_), Mth.m_14107_(search.f_82289_), Mth.m_14107_(search.f_82290_),
                Mth.m_14107_(search.f_82291_), Mth.m_14107_(search.f_82292_), Mth.m_14107_(search.f_82293_))) {
            BlockState state = this.m_9236_().m_8055_(pos);
            Block block = state.m_60734_();
            // Only doors and blocks that isGlass accepts are broken; m_46953_ gets true and this
            // entity for each, and a particle burst is sent at the block centre.
            if (block instanceof DoorBlock || isGlass(block)) {
                this.m_9236_().m_46953_(pos, true, this);
                if (this.m_9236_() instanceof ServerLevel server) {
                    server.m_8767_(ParticleTypes.f_123762_,
                            pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
                            8, 0.25, 0.35, 0.25, 0.02);
                }
            }
        }
    }

    /**
     * IronBarsBlock counts as glass-like here, so bars are knocked on and broken like glass.
     */
    private static boolean isGlass(Block block) {
        return block instanceof GlassBlock
                || block instanceof StainedGlassBlock
                || block instanceof StainedGlassPaneBlock
                || block instanceof IronBarsBlock;
    }

    /**
     * Returns early when m_213877_ is true, so a second call on the same tick sends no second
     * particle burst; the frightened case sends 18 particles, otherwise 10.
     */
    private void vanish(boolean frightenedPlayer) {
        if (this.m_213877_()) {
            return;
        }
        if (this.m_9236_() instanceof ServerLevel server) {
            server.m_8767_(ParticleTypes.f_123755_, this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(),
                    frightenedPlayer ? 18 : 10, 0.35, 0.72, 0.35, 0.015);
        }
        this.m_146870_();
    }

    @Override
    public boolean m_7327_(Entity target) {
        // The animation countdown is set before the hit resolves, so the swing shows even when
        // super returns false.
        this.f_19804_.m_135381_(ATTACK_ANIMATION, 12);
        boolean hurt = super.m_7327_(target);
        // The grace call to HauntSpawner happens at most once per entity, on the first successful
        // hit on a ServerPlayer; the flag is saved, so a reload does not repeat it.
        if (hurt && !this.postAttackGraceStarted && target instanceof ServerPlayer serverPlayer) {
            this.postAttackGraceStarted = true;
            HauntSpawner.beginPostAttackGrace(serverPlayer);
        }
        // A hit that kills the player, by either check, also makes the mob vanish.
        if (hurt && target instanceof Player player && (player.m_21224_() || player.m_21223_() <= 0.0F)) {
            this.vanish(false);
        }
        return hurt;
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    @Override
    public boolean m_6147_() {
        return this.isWallClimbing() || super.m_6147_();
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        return source.m_269533_(DamageTypeTags.f_268745_) || super.m_6673_(source);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Mode", this.getMode());
        tag.m_128405_("Music", this.getMusicKind());
        tag.m_128405_("MusicIndex", this.getMusicIndex());
        tag.m_128405_("Lifetime", this.lifetimeTicks - this.f_19797_);
        tag.m_128405_("AttackUntil", this.attackUntilTick - this.f_19797_);
        tag.m_128405_("KnockStarted", this.knockStartedTick - this.f_19797_);
        tag.m_128405_("KnockDuration", this.knockDurationTicks);
        tag.m_128356_("KnockPos", this.f_19804_.m_135370_(KNOCK_POS));
        tag.m_128379_("CrawlStyle", this.isCrawling());
        tag.m_128379_("Climbing", this.isWallClimbing());
        tag.m_128405_("NextStyleChange", this.nextStyleChangeTick - this.f_19797_);
        tag.m_128405_("ClimbHold", this.climbHoldTicks);
        tag.m_128405_("LeapCooldown", this.leapCooldown);
        tag.m_128379_("Configured", this.spawnConfigured);
        tag.m_128379_("PostAttackGraceStarted", this.postAttackGraceStarted);
        tag.m_128379_("ForcedCrawl", this.forcedCrawl);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.f_19804_.m_135381_(MODE, tag.m_128451_("Mode"));
        this.f_19804_.m_135381_(MUSIC, tag.m_128451_("Music"));
        this.f_19804_.m_135381_(MUSIC_INDEX, tag.m_128451_("MusicIndex"));
        this.lifetimeTicks = this.f_19797_ + tag.m_128451_("Lifetime");
        this.attackUntilTick = this.f_19797_ + tag.m_128451_("AttackUntil");
        this.knockStartedTick = this.f_19797_ + tag.m_128451_("KnockStarted");
        this.knockDurationTicks = tag.m_128451_("KnockDuration");
        this.f_19804_.m_135381_(KNOCK_POS, tag.m_128454_("KnockPos"));
        this.f_19804_.m_135381_(CRAWL_STYLE, tag.m_128471_("CrawlStyle"));
        this.f_19804_.m_135381_(CLIMBING, tag.m_128471_("Climbing"));
        this.nextStyleChangeTick = this.f_19797_ + tag.m_128451_("NextStyleChange");
        this.climbHoldTicks = tag.m_128451_("ClimbHold");
        this.leapCooldown = tag.m_128451_("LeapCooldown");
        this.spawnConfigured = tag.m_128471_("Configured");
        this.postAttackGraceStarted = tag.m_128471_("PostAttackGraceStarted");
        this.forcedCrawl = tag.m_128471_("ForcedCrawl");
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // One controller with transition 0 whose predicate returns PlayState.STOP on every call.
        controllers.add(new AnimationController<>(this, "custom_mesh_state", 0, state -> PlayState.STOP));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.animationCache;
    }

    /**
     * Melee goal that keeps the navigation speed matched to the mob's current movement style.
     */
    private static final class MinnieMeleeGoal extends MeleeAttackGoal {
        private final MinnieEntity minnie;

        MinnieMeleeGoal(MinnieEntity mob, double speed, boolean followWithoutSight) {
            super(mob, speed, followWithoutSight);
            this.minnie = mob;
        }

        @Override
        public void m_8037_() {
            // The speed is set after super's tick so it wins over whatever super applied; the
            // crawl and walk values match the ones tickPursuit uses when re-pathing.
            super.m_8037_();
            this.updateNavigationSpeed();
        }

        private void updateNavigationSpeed() {
            this.minnie.m_21573_().m_26517_(this.minnie.isWallClimbing() ? 1.16 : (this.minnie.isCrawling() ? 1.42 : 1.27));
        }

        @Override
        protected double m_6639_(LivingEntity entity) {
            return 4.0 + entity.m_20205_() * entity.m_20205_();
        }
    }
}
