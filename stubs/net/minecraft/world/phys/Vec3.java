// Stands in for Minecraft's Vec3: an immutable vector.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public final class Vec3 {
    public static final Vec3 f_82478_ = new Vec3(0.0D, 0.0D, 0.0D);

    public final double f_82479_;
    public final double f_82480_;
    public final double f_82481_;

    public Vec3(double x, double y, double z) {
        this.f_82479_ = x;
        this.f_82480_ = y;
        this.f_82481_ = z;
    }

    public static Vec3 m_82512_(BlockPos pos) {
        return new Vec3(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D);
    }

    public double m_165925_() {
        return this.f_82479_ * this.f_82479_ + this.f_82481_ * this.f_82481_;
    }

    public Vec3 m_82541_() {
        double length = Math.sqrt(this.m_165925_() + this.f_82480_ * this.f_82480_);
        return length < 1.0E-4D ? f_82478_ : this.m_82490_(1.0D / length);
    }

    public Vec3 m_82490_(double factor) {
        return new Vec3(this.f_82479_ * factor, this.f_82480_ * factor, this.f_82481_ * factor);
    }

    /**
     * Prints two decimals with no brackets or commas, unlike Minecraft's (x, y, z) form.
     */
    @Override
    public String toString() {
        return String.format("%.2f %.2f %.2f", this.f_82479_, this.f_82480_, this.f_82481_);
    }
}
