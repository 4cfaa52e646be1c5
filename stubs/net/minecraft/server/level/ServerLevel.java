// Stands in for Minecraft's ServerLevel: the server's tick, particles and the spawn.
package net.minecraft.server.level;

import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public final class ServerLevel extends Level implements ServerLevelAccessor {
    public static final Vec3 SPAWN = new Vec3(0.5D, 64.0D, 0.5D);

    public ServerLevel(Map<Long, BlockState> blocks) {
        super(false, blocks, 20_230_612L);
    }

    /**
     * Prints instead of sending packets and returns count, whereas the game returns how many
     * players the particles were sent to.
     */
    public int m_8767_(String type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        this.print("particles " + type + " x" + count + " at " + new Vec3(x, y, z));
        return count;
    }

    public void tick() {
        this.gameTime++;
        List<Player> players = this.m_45976_(Player.class, everywhere());
        for (Player player : players) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
        this.tickEntities();
        for (Entity entity : List.copyOf(this.entities().values())) {
            if (entity instanceof Mob mob && this.m_45930_(mob, 128.0D) == null && mob.despawnsFarAway()) {
                mob.m_146870_();
            }
        }
        players.stream().filter(Player::m_21224_).forEach(player -> player.respawn(SPAWN));
    }

    public static AABB everywhere() {
        return new AABB(-3.0E7D, -64.0D, -3.0E7D, 3.0E7D, 320.0D, 3.0E7D);
    }
}
