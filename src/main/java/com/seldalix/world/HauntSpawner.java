/*
 * Drives a per-player haunting schedule, checked on the server once every 20 ticks at the end of
 * each player tick. Timestamps for the next spawn, the grace period and two knock kinds (door and
 * glass) are stored as longs in one nested compound in the player's persistent data. A due knock
 * is tried first; the spawn happens only when no knock fired in that check. After a spawn or an
 * attack, a fresh random window is drawn.
 */
package com.seldalix.world;

import com.seldalix.entity.MinnieEntity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class HauntSpawner {
    private static final String INITIALIZED = "MinnieScheduleInitialized";
    private static final String GRACE_UNTIL = "MinnieGraceUntil";
    private static final String NEXT_SPAWN = "MinnieNextSpawn";
    private static final String KNOCKS_INITIALIZED = "MinnieKnockSchedulesInitialized";
    private static final String NEXT_DOOR_KNOCK = "MinnieNextDoorKnock";
    private static final String NEXT_GLASS_KNOCK = "MinnieNextGlassKnock";

    /**
     * 10 * 60 * 20 = 12000 ticks.
     */
    private static final long TEN_MINUTES = minutes(10);
    private static final int INITIAL_MAX_MINUTES = 30;
    private static final int POST_ATTACK_MAX_MINUTES = 45;
    private static final int KNOCK_MAX_MINUTES = 40;

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
            return;
        }

        ServerLevel level = player.m_284548_();
        // Only evaluate once per second
        if (level.m_46467_() % 20L != 0L || player.m_7500_() || player.m_5833_()) {
            return;
        }

        long now = level.m_46467_();
        CompoundTag schedule = schedule(player);
        // Knock times get set up separately from the spawn schedule, so beginPostAttackGrace
        // setting INITIALIZED cannot skip this.
        if (!schedule.m_128471_(KNOCKS_INITIALIZED)) {
            schedule.m_128379_(KNOCKS_INITIALIZED, true);
            schedule.m_128356_(NEXT_DOOR_KNOCK, now + randomWindow(level, KNOCK_MAX_MINUTES));
            schedule.m_128356_(NEXT_GLASS_KNOCK, now + randomWindow(level, KNOCK_MAX_MINUTES));
        }
        // The first check only writes the schedule and returns, and it runs before the peaceful
        // check, so schedules exist even on peaceful.
        if (!schedule.m_128471_(INITIALIZED)) {
            long grace = now + TEN_MINUTES;
            schedule.m_128379_(INITIALIZED, true);
            schedule.m_128356_(GRACE_UNTIL, grace);
            schedule.m_128356_(NEXT_SPAWN, grace + randomWindow(level, INITIAL_MAX_MINUTES));
            return;
        }

        if (level.m_46791_() == Difficulty.PEACEFUL) {
            return;
        }

        // Knocks are tried only with no Minnie within 128 blocks, and they ignore the spawn grace;
        // a successful knock ends this check, so no spawn happens in the same second.
        if (!SpawnUtil.hasNearbyMinnie(level, player, 128.0D) && tryScheduledKnock(level, player, schedule, now)) {
            return;
        }

        // Taking the later of the two timestamps makes a spawn wait for both the grace end and the
        // drawn spawn time.
        long due = Math.max(schedule.m_128454_(GRACE_UNTIL), schedule.m_128454_(NEXT_SPAWN));
        if (now < due || SpawnUtil.hasNearbyMinnie(level, player, 128.0D)) {
            return;
        }

        MinnieEntity spawned = SpawnUtil.spawnBehind(level, player);
        if (spawned == null) {
            spawned = SpawnUtil.spawnNearPlayer(level, player);
        }
        // If both placements fail, the schedule stays due and the spawn is retried at the next
        // check.
        if (spawned != null) {
            schedule.m_128356_(GRACE_UNTIL, now);
            schedule.m_128356_(NEXT_SPAWN, now + randomWindow(level, INITIAL_MAX_MINUTES));
        }
    }

    private static boolean tryScheduledKnock(ServerLevel level, ServerPlayer player, CompoundTag schedule, long now) {
        long doorDue = schedule.m_128454_(NEXT_DOOR_KNOCK);
        long glassDue = schedule.m_128454_(NEXT_GLASS_KNOCK);
        // Ties go to the door knock.
        boolean tryDoorFirst = doorDue <= glassDue;

        // Try the earlier-due knock type first, then the other one
        for (int attempt = 0; attempt < 2; attempt++) {
            boolean tryGlass = attempt == 0 ? !tryDoorFirst : tryDoorFirst;
            String due = tryGlass ? NEXT_GLASS_KNOCK : NEXT_DOOR_KNOCK;
            if (now < schedule.m_128454_(due)) {
                continue;
            }

            // Searches within 14 blocks of the player's position; an empty result or a failed
            // spawn gives null.
            MinnieEntity knocker = SpawnUtil.findNearestKnockable(level, player.m_20183_(), 14, tryGlass)
                    .map(target -> SpawnUtil.spawnKnocker(level, target, tryGlass, player))
                    .orElse(null);
            if (knocker != null) {
                // Only the knock that fired is rescheduled; the other, if due, stays due for later
                // checks.
                schedule.m_128356_(due, now + randomWindow(level, KNOCK_MAX_MINUTES));
                return true;
            }
        }
        return false;
    }

    /**
     * Also sets INITIALIZED so the first-check branch in onPlayerTick cannot overwrite this grace;
     * the knock schedule is left unchanged.
     */
    public static void beginPostAttackGrace(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        long grace = level.m_46467_() + TEN_MINUTES;
        CompoundTag schedule = schedule(player);
        schedule.m_128379_(INITIALIZED, true);
        schedule.m_128356_(GRACE_UNTIL, grace);
        schedule.m_128356_(NEXT_SPAWN, grace + randomWindow(level, POST_ATTACK_MAX_MINUTES));
    }

    // Stored under the persisted compound so the schedule survives respawns
    private static CompoundTag schedule(ServerPlayer player) {
        CompoundTag root = player.getPersistentData();
        // Type 10 is the NBT compound type; a missing key, or one holding another type, is
        // replaced with an empty compound.
        if (!root.m_128425_("PlayerPersisted", 10)) {
            root.m_128365_("PlayerPersisted", new CompoundTag());
        }
        return root.m_128469_("PlayerPersisted");
    }

    private static long randomWindow(ServerLevel level, int maximumMinutes) {
        // The bound is the window in ticks plus one, for example 30 * 60 * 20 + 1 = 36001.
        return level.m_213780_().m_188503_(maximumMinutes * 60 * 20 + 1);
    }

    private static long minutes(int value) {
        return value * 60L * 20L;
    }
}
