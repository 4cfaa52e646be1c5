// Stands in for Minecraft's BlockHitResult: the block a look ray met.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public final class BlockHitResult extends HitResult {
    private final BlockPos pos;

    /**
     * Minecraft's version also carries the hit face and point.
     */
    public BlockHitResult(Type type, BlockPos pos) {
        super(type);
        this.pos = pos;
    }

    public BlockPos m_82425_() {
        return this.pos;
    }
}
