// Stands in for Minecraft's VoxelShape: a block's collision, empty or the whole cube.
package net.minecraft.world.phys.shapes;

public enum VoxelShape {
    EMPTY, BLOCK;

    public boolean m_83281_() {
        return this == EMPTY;
    }
}
