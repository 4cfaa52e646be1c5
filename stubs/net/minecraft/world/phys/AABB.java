// Stands in for Minecraft's AABB: an axis-aligned box.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;

public final class AABB {
    public final double f_82288_;
    public final double f_82289_;
    public final double f_82290_;
    public final double f_82291_;
    public final double f_82292_;
    public final double f_82293_;

    /**
     * Unlike the real AABB, this constructor does not reorder corners, so a min above its max
     * stays as given.
     */
    public AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        this.f_82288_ = minX;
        this.f_82289_ = minY;
        this.f_82290_ = minZ;
        this.f_82291_ = maxX;
        this.f_82292_ = maxY;
        this.f_82293_ = maxZ;
    }

    public AABB(BlockPos pos) {
        this(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), pos.m_123341_() + 1, pos.m_123342_() + 1, pos.m_123343_() + 1);
    }

    public AABB(Vec3 first, Vec3 second) {
        this(Math.min(first.f_82479_, second.f_82479_), Math.min(first.f_82480_, second.f_82480_), Math.min(first.f_82481_, second.f_82481_),
                Math.max(first.f_82479_, second.f_82479_), Math.max(first.f_82480_, second.f_82480_), Math.max(first.f_82481_, second.f_82481_));
    }

    public AABB m_82400_(double amount) {
        return new AABB(this.f_82288_ - amount, this.f_82289_ - amount, this.f_82290_ - amount,
                this.f_82291_ + amount, this.f_82292_ + amount, this.f_82293_ + amount);
    }

    public AABB m_82369_(Vec3 towards) {
        double x = towards.f_82479_;
        double y = towards.f_82480_;
        double z = towards.f_82481_;
        return new AABB(this.f_82288_ + Math.min(x, 0), this.f_82289_ + Math.min(y, 0), this.f_82290_ + Math.min(z, 0),
                this.f_82291_ + Math.max(x, 0), this.f_82292_ + Math.max(y, 0), this.f_82293_ + Math.max(z, 0));
    }

    public boolean intersects(AABB other) {
        return this.f_82288_ < other.f_82291_ && this.f_82291_ > other.f_82288_
                && this.f_82289_ < other.f_82292_ && this.f_82292_ > other.f_82289_
                && this.f_82290_ < other.f_82293_ && this.f_82293_ > other.f_82290_;
    }

    // The blocks the box touches
    public Iterable<BlockPos> blocks() {
        return BlockPos.m_121976_(Mth.m_14107_(this.f_82288_), Mth.m_14107_(this.f_82289_), Mth.m_14107_(this.f_82290_),
                Mth.m_14107_(this.f_82291_ - 1.0E-7D), Mth.m_14107_(this.f_82292_ - 1.0E-7D), Mth.m_14107_(this.f_82293_ - 1.0E-7D));
    }

    public double min(int axis) {
        return axis == 0 ? this.f_82288_ : axis == 1 ? this.f_82289_ : this.f_82290_;
    }

    public double max(int axis) {
        return axis == 0 ? this.f_82291_ : axis == 1 ? this.f_82292_ : this.f_82293_;
    }
}
