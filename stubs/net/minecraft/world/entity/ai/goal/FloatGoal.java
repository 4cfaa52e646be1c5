// Stands in for Minecraft's FloatGoal: it does nothing here.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public final class FloatGoal extends Goal {
    public FloatGoal(Mob mob) {
    }
}
