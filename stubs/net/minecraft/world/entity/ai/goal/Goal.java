// Stands in for Minecraft's Goal and GoalSelector: a goal does nothing unless it says so; a selector ticks its goals.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.List;

public abstract class Goal {
    public void m_8037_() {
    }

    public static final class Selector {
        private final List<Goal> goals = new ArrayList<>();

        public void m_25352_(int priority, Goal goal) {
            this.goals.add(goal);
        }

        public void tick() {
            this.goals.forEach(Goal::m_8037_);
        }
    }
}
