// Stands in for Minecraft's ServerPlayer: the player on the server side.
package net.minecraft.server.level;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;

public final class ServerPlayer extends Player {
    public ServerPlayer(EntityType<? extends Player> type, ServerLevel level) {
        super(type, level);
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) this.m_9236_();
    }
}
