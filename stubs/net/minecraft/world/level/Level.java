// Stands in for Minecraft's Level (and the ClientLevel): blocks over a flat floor, the entities in it, time, difficulty and game rules.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

import org.jetbrains.annotations.Nullable;

public class Level {
    private static final BlockState AIR = new BlockState(Block.AIR);
    private static final BlockState FLOOR = new BlockState(new Block("minecraft:dirt"));

    public final boolean f_46443_;
    public Difficulty difficulty = Difficulty.NORMAL;
    protected long gameTime;
    private final Map<Long, BlockState> blocks;
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final RandomSource random;
    private final GameRules gameRules = new GameRules();

    public Level(boolean clientSide, Map<Long, BlockState> blocks, long seed) {
        this.f_46443_ = clientSide;
        this.blocks = blocks;
        this.random = new RandomSource(seed);
    }

    // Solid up to y=63, air above, unless a block was set there
    public BlockState m_8055_(BlockPos pos) {
        return this.blocks.getOrDefault(pos.m_121878_(), pos.m_123342_() <= 63 ? FLOOR : AIR);
    }

    public void setBlock(BlockPos pos, BlockState state) {
        this.blocks.put(pos.m_121878_(), state);
    }

    /**
     * Drops no items whatever drop says; Minecraft's drops the block's loot when it is true.
     */
    public boolean m_46953_(BlockPos pos, boolean drop, @Nullable Entity breaker) {
        BlockState state = this.m_8055_(pos);
        if (state.m_60734_() == Block.AIR) {
            return false;
        }
        this.setBlock(pos, AIR);
        this.print("block " + state.m_60734_() + " at " + pos + " destroyed by " + breaker);
        return true;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB area, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (Entity entity : this.entities.values()) {
            if (type.isInstance(entity) && !entity.m_213877_() && entity.m_20191_().intersects(area) && predicate.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB area) {
        return this.m_6443_(type, area, entity -> true);
    }

    /**
     * A negative maxDistance still limits the search here, where Minecraft treats it as no limit.
     */
    @Nullable
    public Player m_45930_(Entity from, double maxDistance) {
        return this.entities.values().stream().filter(entity -> entity instanceof Player && entity.m_6084_())
                .map(Player.class::cast).filter(player -> distanceSqr(player, from) <= maxDistance * maxDistance)
                .min(Comparator.comparingDouble(player -> distanceSqr(player, from))).orElse(null);
    }

    public static double distanceSqr(Entity first, Entity second) {
        double dx = first.m_20185_() - second.m_20185_();
        double dy = first.m_20186_() - second.m_20186_();
        double dz = first.m_20189_() - second.m_20189_();
        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * Checks block cubes only, not other entities or the world border as Minecraft does.
     */
    public boolean m_45786_(Entity entity) {
        for (BlockPos pos : entity.m_20191_().blocks()) {
            if (!this.m_8055_(pos).m_60812_(this, pos).m_83281_()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Always adds and returns true; a cancelled EntityJoinLevelEvent, which keeps the entity out
     * on Forge, changes nothing.
     */
    public boolean m_7967_(Entity entity) {
        this.entities.put(entity.m_19879_(), entity);
        if (!this.f_46443_) {
            this.print("added " + entity + " at " + new Vec3(entity.m_20185_(), entity.m_20186_(), entity.m_20189_()));
        }
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this));
        return true;
    }

    public void removeEntity(Entity entity) {
        this.entities.remove(entity.m_19879_());
        if (!this.f_46443_) {
            this.print("removed " + entity);
        }
    }

    public Map<Integer, Entity> entities() {
        return this.entities;
    }

    public void tickEntities() {
        for (Entity entity : List.copyOf(this.entities.values())) {
            if (!entity.m_213877_()) {
                entity.f_19797_++;
                entity.m_8119_();
            }
        }
    }

    /**
     * The heightmap type is ignored: any non-air block counts.
     */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        for (int y = 319; y > -64; y--) {
            if (this.m_8055_(new BlockPos(x, y, z)).m_60734_() != Block.AIR) {
                return y + 1;
            }
        }
        return -64;
    }

    public boolean m_45527_(BlockPos pos) {
        for (int y = pos.m_123342_() + 1; y < 320; y++) {
            if (this.m_8055_(new BlockPos(pos.m_123341_(), y, pos.m_123343_())).m_60734_() != Block.AIR) {
                return false;
            }
        }
        return true;
    }

    public RandomSource m_213780_() {
        return this.random;
    }

    public long m_46467_() {
        return this.gameTime;
    }

    public Difficulty m_46791_() {
        return this.difficulty;
    }

    /**
     * Depends on difficulty alone, not on time or local inhabited time as in Minecraft.
     */
    public DifficultyInstance m_6436_(BlockPos pos) {
        return new DifficultyInstance(this.difficulty);
    }

    public GameRules m_46469_() {
        return this.gameRules;
    }

    public void print(String message) {
        System.out.println("@" + this.gameTime + " " + message);
    }
}
