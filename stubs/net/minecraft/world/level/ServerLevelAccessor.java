// Stands in for Minecraft's ServerLevelAccessor.
package net.minecraft.world.level;

import net.minecraft.util.RandomSource;

public interface ServerLevelAccessor {
    RandomSource m_213780_();
}
