package com.seldalix.world;

import com.seldalix.entity.MinnieEntity;
import com.seldalix.registry.ModEntities;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.stream.StreamSupport;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.GlassBlock;
import net.minecraft.world.level.block.IronBarsBlock;
import net.minecraft.world.level.block.StainedGlassBlock;
import net.minecraft.world.level.block.StainedGlassPaneBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

import org.jetbrains.annotations.Nullable;

/**
 * Places minnie entities in a server level, either chasing a player or knocking on a door or glass
 * block. Chase spawns try a ring search near the player, fall back to random points farther behind
 * them, and both end in spawnChase, which creates, prepares, targets and adds the entity. Knock
 * spawns take a block from a look ray or an area scan, move it to a base block, rank the four
 * horizontal sides with outsideScore, and use the first standable spot that passes the level
 * check. Failures come back as null or an empty Optional.
 */
public final class SpawnUtil {
    /**
     * Null means no instance was created or the level check failed; in both cases nothing is
     * added. The random angle passed to m_7678_ lies below 360, and the entity is prepared as an
     * EVENT spawn before the target is set.
     */
    public static MinnieEntity spawnChase(ServerLevel level, double x, double y, double z, Player target) {
        MinnieEntity minnie = ModEntities.MINNIE.get().m_20615_(level);
        if (minnie == null) {
            return null;
        }
        minnie.m_7678_(x, y, z, level.m_213780_().m_188501_() * 360.0F, 0.0F);
        minnie.m_6518_(level, level.m_6436_(minnie.m_20183_()), MobSpawnType.EVENT, null, null);
        minnie.m_6710_(target);
        if (!level.m_45786_(minnie)) {
            return null;
        }
        minnie.m_21530_();
        level.m_7967_(minnie);
        return minnie;
    }

    public static MinnieEntity spawnNearPlayer(ServerLevel level, Player target) {
        double behind = Math.toRadians(target.m_146908_()) + Math.PI;
        // Tries radii 5 to 10 with twelve 30-degree steps each, starting opposite the player's
        // angle, and at each column tries heights 0, +1, -1, +2, -2 around the player's y: up to
        // 360 candidates before falling back to spawnBehind.
        for (int radius = 5; radius <= 10; radius++) {
            for (int step = 0; step < 12; step++) {
                double angle = behind + step * (Math.PI / 6.0D);
                int x = Mth.m_14107_(target.m_20185_() - Math.sin(angle) * radius);
                int z = Mth.m_14107_(target.m_20189_() + Math.cos(angle) * radius);
                for (int yOffset : new int[] {0, 1, -1, 2, -2}) {
                    BlockPos feet = new BlockPos(x, Mth.m_14107_(target.m_20186_()) + yOffset, z);
                    if (canStandAt(level, feet)) {
                        // The spawn is centred on the block in x and z; a null from spawnChase
                        // just moves on to the next candidate.
                        MinnieEntity minnie = spawnChase(level, feet.m_123341_() + 0.5D, feet.m_123342_(), feet.m_123343_() + 0.5D, target);
                        if (minnie != null) {
                            return minnie;
                        }
                    }
                }
            }
        }
        return spawnBehind(level, target);
    }

    /**
     * Makes ten random tries within 0.6 radians either side of the angle opposite the player, at a
     * distance bounded by 17 and 28, using the heightmap's surface y. Columns more than 10 blocks
     * above or below the player are skipped, and null is returned after ten failures.
     */
    public static MinnieEntity spawnBehind(ServerLevel level, Player target) {
        double baseAngle = Math.toRadians(target.m_146908_()) + Math.PI;
        for (int tries = 0; tries < 10; tries++) {
            double angle = baseAngle + (level.m_213780_().m_188500_() - 0.5D) * 1.2D;
            double distance = Mth.m_216263_(level.m_213780_(), 17.0D, 28.0D);
            int x = Mth.m_14107_(target.m_20185_() - Math.sin(angle) * distance);
            int z = Mth.m_14107_(target.m_20189_() + Math.cos(angle) * distance);
            int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            if (Math.abs(y - target.m_20186_()) > 10.0D) {
                continue;
            }
            MinnieEntity minnie = spawnChase(level, x + 0.5D, y, z + 0.5D, target);
            if (minnie != null) {
                return minnie;
            }
        }
        return null;
    }

    /**
     * Doors use the lower half as base and the block above it as the interaction point. Glass uses
     * the lowest of up to four stacked glass blocks as base and the original position as the
     * interaction point, with floor one below the base.
     */
    public static MinnieEntity spawnKnocker(ServerLevel level, BlockPos target, boolean glass, @Nullable Player observer) {
        BlockPos base = glass ? normalizeGlass(level, target) : normalizeDoor(level, target);
        BlockPos interact = glass ? target.m_7949_() : base.m_7494_();
        int floor = glass ? base.m_123342_() - 1 : base.m_123342_();
        List<Direction> directions = new ArrayList<>();
        Direction.Plane.HORIZONTAL.forEach(directions::add);
        // Sides are tried best-first; an open-sky side outranks the others unless the observer
        // term exceeds 1000, for example with an observer more than about 12.5 blocks away along
        // that axis.
        directions.sort(Comparator.comparingDouble((Direction direction) ->
                outsideScore(level, base, floor, direction, observer)).reversed());

        for (Direction direction : directions) {
            for (int yOffset : candidateFeetOffsets(glass)) {
                BlockPos feet = new BlockPos(base.m_123341_() + direction.m_122429_(), floor + yOffset, base.m_123343_() + direction.m_122431_());
                if (!canStandAt(level, feet)) {
                    continue;
                }
                // A null here ends the whole search rather than trying the next spot.
                MinnieEntity minnie = ModEntities.MINNIE.get().m_20615_(level);
                if (minnie == null) {
                    return null;
                }
                minnie.m_7678_(feet.m_123341_() + 0.5D, feet.m_123342_(), feet.m_123343_() + 0.5D, 0.0F, 0.0F);
                double dx = interact.m_123341_() + 0.5D - minnie.m_20185_();
                double dz = interact.m_123343_() + 0.5D - minnie.m_20189_();
                // Face the door or window being knocked on
                float yaw = (float) (Mth.m_14136_(dz, dx) * 57.2957763671875D) - 90.0F;
                minnie.m_146922_(yaw);
                minnie.m_5616_(yaw);
                minnie.m_5618_(yaw);
                // beginKnocking runs before the level check, so a failing spot discards an already
                // configured entity and the search moves on.
                minnie.m_6518_(level, level.m_6436_(base), MobSpawnType.EVENT, null, null);
                minnie.beginKnocking(interact, glass);
                if (!level.m_45786_(minnie)) {
                    continue;
                }
                // The new entity is not yet in the level, so only earlier minnies within 5 blocks
                // of the interaction point are removed.
                clearNearbyMinnies(level, interact, 5.0D);
                minnie.m_21530_();
                level.m_7967_(minnie);
                return minnie;
            }
        }
        return null;
    }

    public static MinnieEntity spawnKnocker(ServerLevel level, BlockPos target, boolean glass) {
        return spawnKnocker(level, target, glass, null);
    }

    public static Optional<BlockPos> findLookedAtKnockable(ServerLevel level, Player player, boolean glass) {
        HitResult hit = player.m_19907_(16.0D, 1.0F, false);
        // The ray reaches 16 blocks; a hit on a block of the wrong kind returns empty instead of
        // looking past it.
        if (hit instanceof BlockHitResult blockHit && hit.m_6662_() == HitResult.Type.BLOCK) {
            BlockPos pos = blockHit.m_82425_();
            BlockState state = level.m_8055_(pos);
            boolean matches = glass ? isGlass(state) : state.m_60734_() instanceof DoorBlock;
            return matches ? Optional.of(pos.m_7949_()) : Optional.empty();
        }
        return Optional.empty();
    }

    public static Optional<BlockPos> findNearestKnockable(ServerLevel level, BlockPos center, int radius, boolean glass) {
        Iterable<BlockPos> positions = BlockPos.m_121940_(
                center.m_7918_(-radius, -4, -radius),
                center.m_7918_(radius, 5, radius));
        // Scans radius blocks each way in x and z but only 4 below to 5 above center; with radius
        // 8 that is 17 by 17 by 10, or 2890 positions. Among equal distances the first one scanned
        // wins.
        return StreamSupport.stream(positions.spliterator(), false)
                .filter(pos -> glass ? isGlass(level.m_8055_(pos)) : level.m_8055_(pos).m_60734_() instanceof DoorBlock)
                .map(BlockPos::m_7949_)
                .min(Comparator.comparingDouble(pos -> pos.m_123331_(center)));
    }

    public static boolean hasNearbyMinnie(ServerLevel level, Player player, double radius) {
        return !level.m_6443_(MinnieEntity.class, new AABB(player.m_20183_()).m_82400_(radius), entity -> entity.m_6084_()).isEmpty();
    }

    // Doors are handled from their lower half
    private static BlockPos normalizeDoor(ServerLevel level, BlockPos target) {
        BlockState state = level.m_8055_(target);
        // Non-door blocks, doors without the half property and lower halves come back unchanged.
        if (state.m_60734_() instanceof DoorBlock && state.m_61138_(BlockStateProperties.f_61401_)
                && state.m_61143_(BlockStateProperties.f_61401_) == DoubleBlockHalf.UPPER) {
            return target.m_7495_();
        }
        return target;
    }

    // Walks down at most three glass blocks to find the bottom of the pane
    private static BlockPos normalizeGlass(ServerLevel level, BlockPos target) {
        BlockPos bottom = target;
        // At most three steps, so five glass blocks below the target stop three blocks under it.
        for (int i = 0; i < 3 && isGlass(level.m_8055_(bottom.m_7495_())); i++) {
            bottom = bottom.m_7495_();
        }
        return bottom;
    }

    /**
     * The feet block and the two blocks above it must pass the shape test, and the block below
     * must fail it.
     */
    private static boolean canStandAt(ServerLevel level, BlockPos feet) {
        return level.m_8055_(feet).m_60812_(level, feet).m_83281_()
                && level.m_8055_(feet.m_7494_()).m_60812_(level, feet.m_7494_()).m_83281_()
                && level.m_8055_(feet.m_6630_(2)).m_60812_(level, feet.m_6630_(2)).m_83281_()
                && !level.m_8055_(feet.m_7495_()).m_60812_(level, feet.m_7495_()).m_83281_();
    }

    /**
     * Order matters because the caller takes the first standable offset: doors get 0, 1, -1, 2,
     * -2; glass gets those five, then -3 down to -16, nineteen in all.
     */
    private static List<Integer> candidateFeetOffsets(boolean glass) {
        List<Integer> offsets = new ArrayList<>();
        offsets.add(0);
        int reach = glass ? 16 : 2;
        for (int offset = 1; offset <= reach; offset++) {
            if (offset <= 2) {
                offsets.add(offset);
            }
            offsets.add(-offset);
        }
        return offsets;
    }

    public static int clearNearbyMinnies(ServerLevel level, BlockPos center, double radius) {
        int cleared = 0;
        // Every minnie in the box is removed, whatever its state.
        for (MinnieEntity minnie : level.m_45976_(MinnieEntity.class, new AABB(center).m_82400_(radius))) {
            minnie.m_146870_();
            cleared++;
        }
        return cleared;
    }

    // Prefers sides under open sky, facing away from the observer, with free space around
    private static double outsideScore(ServerLevel level, BlockPos target, int floor, Direction direction, @Nullable Player observer) {
        BlockPos feet = new BlockPos(target.m_123341_() + direction.m_122429_(), floor, target.m_123343_() + direction.m_122431_());
        double score = level.m_45527_(feet.m_7494_()) ? 1000.0D : 0.0D;
        if (observer != null) {
            double awayX = target.m_123341_() + 0.5D - observer.m_20185_();
            double awayZ = target.m_123343_() + 0.5D - observer.m_20189_();
            score += (direction.m_122429_() * awayX + direction.m_122431_() * awayZ) * 80.0D;
        }
        for (Direction side : Direction.Plane.HORIZONTAL) {
            BlockPos neighbor = feet.m_121945_(side);
            if (level.m_8055_(neighbor).m_60812_(level, neighbor).m_83281_()) {
                score += 5.0D;
            }
            if (level.m_8055_(neighbor.m_7494_()).m_60812_(level, neighbor.m_7494_()).m_83281_()) {
                score += 3.0D;
            }
        }
        return score;
    }

    private static boolean isGlass(BlockState state) {
        // Iron bars count as glass for searching, normalizing and knocking.
        return state.m_60734_() instanceof GlassBlock
                || state.m_60734_() instanceof StainedGlassBlock
                || state.m_60734_() instanceof StainedGlassPaneBlock
                || state.m_60734_() instanceof IronBarsBlock;
    }

    private SpawnUtil() {
    }
}
