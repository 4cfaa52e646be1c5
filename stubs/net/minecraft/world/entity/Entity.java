// Stands in for Minecraft's Entity: position, rotations, motion with plain block collision, synched data.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static int lastId;

    protected final SynchedEntityData f_19804_ = new SynchedEntityData();
    public int f_19797_;
    public boolean f_19862_;
    public float f_19789_;

    private final EntityType<?> type;
    private final Level level;
    private final RandomSource random;
    private final CompoundTag persistentData = new CompoundTag();
    private int id = ++lastId;
    private UUID uuid;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private float yHeadRot;
    private float yBodyRot;
    private Vec3 motion = Vec3.f_82478_;
    private boolean onGround;
    private boolean removed;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.random = new RandomSource(level.m_213780_().m_188503_(Integer.MAX_VALUE));
        // This UUID is built from two non-negative ints; Minecraft draws its random UUID from two
        // random longs.
        this.uuid = new UUID(this.random.m_188503_(Integer.MAX_VALUE), this.random.m_188503_(Integer.MAX_VALUE));
        this.m_8097_();
    }

    /**
     * Empty here; Minecraft's Entity leaves this synched-data hook abstract.
     */
    protected void m_8097_() {
    }

    // Moves by the motion, axis by axis, stopped by any block that is not air; then gravity and drag
    public void m_8119_() {
        // Moving here is the stub's own: Minecraft's Entity tick only runs its base tick, and
        // living entities move in their travel step.
        if (this.level.f_46443_) {
            return;
        }
        Vec3 wanted = this.motion;
        double dy = this.collide(wanted.f_82480_, 1);
        this.y += dy;
        double dx = this.collide(wanted.f_82479_, 0);
        this.x += dx;
        double dz = this.collide(wanted.f_82481_, 2);
        this.z += dz;
        this.f_19862_ = dx != wanted.f_82479_ || dz != wanted.f_82481_;
        this.onGround = wanted.f_82480_ < 0.0D && dy != wanted.f_82480_;
        this.motion = new Vec3((dx == wanted.f_82479_ ? dx : 0.0D) * 0.98D, ((dy == wanted.f_82480_ ? dy : 0.0D) - 0.08D) * 0.98D,
                (dz == wanted.f_82481_ ? dz : 0.0D) * 0.98D);
    }

    private double collide(double wanted, int axis) {
        AABB box = this.m_20191_();
        AABB swept = box.m_82369_(new Vec3(axis == 0 ? wanted : 0.0D, axis == 1 ? wanted : 0.0D, axis == 2 ? wanted : 0.0D));
        double delta = wanted;
        for (BlockPos pos : swept.blocks()) {
            AABB block = new AABB(pos);
            if (this.level.m_8055_(pos).m_60812_(this.level, pos).m_83281_() || box.intersects(block)) {
                continue;
            }
            delta = wanted > 0.0D ? Math.min(delta, block.min(axis) - box.max(axis)) : Math.max(delta, block.max(axis) - box.min(axis));
        }
        return delta;
    }

    public Level m_9236_() {
        return this.level;
    }

    public EntityType<?> getType() {
        return this.type;
    }

    public double m_20185_() {
        return this.x;
    }

    public double m_20186_() {
        return this.y;
    }

    public double m_20189_() {
        return this.z;
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274446_(new Vec3(this.x, this.y, this.z));
    }

    public AABB m_20191_() {
        double half = this.type.width / 2.0D;
        return new AABB(this.x - half, this.y, this.z - half, this.x + half, this.y + this.type.height, this.z + half);
    }

    public float m_20205_() {
        return this.type.width;
    }

    public Vec3 m_20184_() {
        return this.motion;
    }

    public void m_20256_(Vec3 motion) {
        this.motion = motion;
    }

    public void m_20334_(double x, double y, double z) {
        this.motion = new Vec3(x, y, z);
    }

    public boolean m_20096_() {
        return this.onGround;
    }

    public float m_146908_() {
        return this.yRot;
    }

    public float getXRot() {
        return this.xRot;
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public void m_5616_(float yHeadRot) {
        this.yHeadRot = yHeadRot;
    }

    public void m_5618_(float yBodyRot) {
        this.yBodyRot = yBodyRot;
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public Vec3 m_20154_() {
        double pitch = Math.toRadians(this.xRot);
        double yaw = -Math.toRadians(this.yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    // Walks the look ray from the eyes in small steps to the first block that is not air
    public HitResult m_19907_(double distance, float partialTick, boolean fluids) {
        // partialTick and fluids are ignored here; Minecraft's pick starts from the eye position
        // at the partial tick and can stop at fluids.
        Vec3 look = this.m_20154_();
        BlockPos pos = this.m_20183_();
        for (double step = 0.0D; step <= distance; step += 0.05D) {
            pos = BlockPos.m_274446_(new Vec3(this.x + look.f_82479_ * step, this.y + this.type.height * 0.9D + look.f_82480_ * step,
                    this.z + look.f_82481_ * step));
            if (!this.level.m_8055_(pos).m_60812_(this.level, pos).m_83281_()) {
                return new BlockHitResult(HitResult.Type.BLOCK, pos);
            }
        }
        return new BlockHitResult(HitResult.Type.MISS, pos);
    }

    public int m_19879_() {
        return this.id;
    }

    public UUID m_20148_() {
        return this.uuid;
    }

    public RandomSource m_217043_() {
        return this.random;
    }

    public boolean m_6084_() {
        return !this.removed;
    }

    public boolean m_213877_() {
        return this.removed;
    }

    public void m_146870_() {
        if (!this.removed) {
            this.removed = true;
            this.level.removeEntity(this);
        }
    }

    public CompoundTag getPersistentData() {
        return this.persistentData;
    }

    /**
     * Both save hooks are empty here, while Minecraft's Entity leaves them abstract.
     */
    public void m_7380_(CompoundTag tag) {
    }

    public void m_7378_(CompoundTag tag) {
    }

    // The client copy takes what the server's entity shows
    public void syncFrom(Entity server) {
        this.id = server.id;
        this.uuid = server.uuid;
        this.m_7678_(server.x, server.y, server.z, server.yRot, server.xRot);
        this.yHeadRot = server.yHeadRot;
        this.yBodyRot = server.yBodyRot;
        this.motion = server.motion;
        this.f_19804_.copyFrom(server.f_19804_);
    }

    @Override
    public String toString() {
        return this.type + "#" + this.id;
    }
}
