// Stands in for Minecraft's BlockPos: an immutable block position.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public record BlockPos(int m_123341_, int m_123342_, int m_123343_) {
    public static final BlockPos f_121853_ = new BlockPos(0, 0, 0);

    // 26 bits of x, 26 of z and 12 of y, as the game packs them
    public long m_121878_() {
        return ((long) (this.m_123341_ & 0x3FFFFFF) << 38) | ((long) (this.m_123343_ & 0x3FFFFFF) << 12) | (this.m_123342_ & 0xFFF);
    }

    public static BlockPos m_122022_(long packed) {
        return new BlockPos((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
    }

    public static BlockPos m_274446_(Vec3 position) {
        return new BlockPos(Mth.m_14107_(position.f_82479_), Mth.m_14107_(position.f_82480_), Mth.m_14107_(position.f_82481_));
    }

    public BlockPos m_7949_() {
        return this;
    }

    public BlockPos m_7494_() {
        return this.m_6630_(1);
    }

    public BlockPos m_7495_() {
        return this.m_6630_(-1);
    }

    public BlockPos m_6630_(int distance) {
        return this.m_7918_(0, distance, 0);
    }

    public BlockPos m_7918_(int dx, int dy, int dz) {
        return new BlockPos(this.m_123341_ + dx, this.m_123342_ + dy, this.m_123343_ + dz);
    }

    public BlockPos m_121945_(Direction direction) {
        return this.m_7918_(direction.m_122429_(), 0, direction.m_122431_());
    }

    public double m_123331_(BlockPos other) {
        double dx = this.m_123341_ - other.m_123341_;
        double dy = this.m_123342_ - other.m_123342_;
        double dz = this.m_123343_ - other.m_123343_;
        return dx * dx + dy * dy + dz * dz;
    }

    public static Iterable<BlockPos> m_121940_(BlockPos first, BlockPos second) {
        return m_121976_(first.m_123341_, first.m_123342_, first.m_123343_, second.m_123341_, second.m_123342_, second.m_123343_);
    }

    // x varies fastest, then y, then z
    public static Iterable<BlockPos> m_121976_(int x1, int y1, int z1, int x2, int y2, int z2) {
        List<BlockPos> positions = new ArrayList<>();
        for (int z = Math.min(z1, z2); z <= Math.max(z1, z2); z++) {
            for (int y = Math.min(y1, y2); y <= Math.max(y1, y2); y++) {
                for (int x = Math.min(x1, x2); x <= Math.max(x1, x2); x++) {
                    positions.add(new BlockPos(x, y, z));
                }
            }
        }
        return positions;
    }

    /**
     * Prints "x y z", whereas the game prints BlockPos{x=.., y=.., z=..}.
     */
    @Override
    public String toString() {
        return this.m_123341_ + " " + this.m_123342_ + " " + this.m_123343_;
    }
}
