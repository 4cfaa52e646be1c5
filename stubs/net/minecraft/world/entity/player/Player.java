// Stands in for Minecraft's Player: a living entity with a game mode.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Player extends LivingEntity {
    public String gameMode = "survival";

    public Player(EntityType<? extends Player> type, Level level) {
        super(type, level);
    }

    public boolean m_7500_() {
        return this.gameMode.equals("creative");
    }

    public boolean m_5833_() {
        return this.gameMode.equals("spectator");
    }

    // Back at the spawn with full health; the persistent data stays
    public void respawn(Vec3 spawn) {
        this.health = (float) this.getAttributeValue(Attributes.f_22276_);
        this.m_7678_(spawn.f_82479_, spawn.f_82480_, spawn.f_82481_, 0.0F, 0.0F);
        this.m_20256_(Vec3.f_82478_);
        this.m_9236_().print(this + " respawned");
    }
}
