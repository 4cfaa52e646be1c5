/*
 * Registers an operator-gated "seldalix" command tree that spawns, modifies and removes Minnie
 * entities for testing. Each handler reads the level, position and player from the command source
 * and hands spawning to SpawnUtil. It then sends feedback and returns 1 on success or 0 on
 * failure; dismiss instead returns how many entities it removed.
 */
package com.seldalix.command;

import com.seldalix.entity.MinnieEntity;
import com.seldalix.world.SpawnUtil;
import com.mojang.brigadier.CommandDispatcher;

import java.util.Optional;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class MinnieCommands {
    private MinnieCommands() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The requires predicate sits on the root, so it gates every subcommand. The knock node
        // has no executor of its own, so a bare knock fails and the door or glass branch must
        // follow it.
        dispatcher.register(Commands.m_82127_("seldalix")
            .requires(source -> source.m_6761_(2))
            .then(Commands.m_82127_("summon").executes(context -> summon(context.getSource())))
            .then(Commands.m_82127_("crawl").executes(context -> crawl(context.getSource())))
            .then(Commands.m_82127_("knock")
                .then(Commands.m_82127_("door").executes(context -> knock(context.getSource(), false)))
                .then(Commands.m_82127_("glass").executes(context -> knock(context.getSource(), true))))
            .then(Commands.m_82127_("dismiss").executes(context -> dismiss(context.getSource()))));
    }

    private static int summon(CommandSourceStack source) {
        ServerLevel level = source.m_81372_();
        Vec3 position = source.m_81371_();
        ServerPlayer player = source.m_230896_();
        SpawnUtil.clearNearbyMinnies(level, BlockPosUtil.from(position), 96.0D);
        // A player source spawns near that player. Without one, such as the server console, Minnie
        // spawns 2 blocks along both x and z from the source position, so a source at (10, 64, 10)
        // spawns at (12, 64, 12).
        MinnieEntity minnie = player != null
            ? SpawnUtil.spawnNearPlayer(level, player)
            : SpawnUtil.spawnChase(level, position.f_82479_ + 2.0D, position.f_82480_, position.f_82481_ + 2.0D, null);
        // A null spawn result means no spot was found; returning 0 makes the dispatcher count the
        // command as failed.
        if (minnie == null) {
            source.m_81352_(Component.m_237113_("No safe space to summon Minnie here."));
            return 0;
        }
        source.m_288197_(() -> Component.m_237113_("Minnie is here. One soundtrack was chosen; it will not overlap another."), false);
        return 1;
    }

    /**
     * Uses the same clearing and spawn path as summon, but switches the new entity to crawling.
     */
    private static int crawl(CommandSourceStack source) {
        ServerLevel level = source.m_81372_();
        Vec3 position = source.m_81371_();
        ServerPlayer player = source.m_230896_();
        SpawnUtil.clearNearbyMinnies(level, BlockPosUtil.from(position), 96.0D);
        MinnieEntity minnie = player != null
            ? SpawnUtil.spawnNearPlayer(level, player)
            : SpawnUtil.spawnChase(level, position.f_82479_ + 2.0D, position.f_82480_, position.f_82481_ + 2.0D, null);
        if (minnie == null) {
            source.m_81352_(Component.m_237113_("No safe space to summon crawling Minnie here."));
            return 0;
        }
        // Runs only after the null check, so a failed spawn never reaches the crawl call.
        minnie.forceCrawling();
        source.m_288197_(() -> Component.m_237113_("Minnie is hunting on all fours. She will crawl for this entire test chase."), false);
        return 1;
    }

    private static int knock(CommandSourceStack source, boolean glass) {
        ServerLevel level = source.m_81372_();
        ServerPlayer player = source.m_230896_();
        // A console source has no player, so it skips the look-based search and goes straight to
        // the nearest-block search.
        Optional<BlockPos> lookedAt = player == null
            ? Optional.empty()
            : SpawnUtil.findLookedAtKnockable(level, player, glass);
        Optional<BlockPos> target = lookedAt.isPresent()
            ? lookedAt
            : SpawnUtil.findNearestKnockable(level, BlockPosUtil.from(source.m_81371_()), 14, glass);
        // The spawn's 1 or 0 becomes the command result; orElseGet runs only when neither search
        // found a block.
        return target.map(position -> {
            MinnieEntity minnie = SpawnUtil.spawnKnocker(level, position, glass, player);
            if (minnie == null) {
                source.m_81352_(Component.m_237113_("Minnie could not reach the outside of that " + (glass ? "window" : "door") + ". Look directly at another one and try again."));
                return 0;
            }
            source.m_288197_(() -> Component.m_237113_("Minnie is knocking outside the " + (glass ? "window" : "door") + "."), false);
            return 1;
        }).orElseGet(() -> {
            source.m_81352_(Component.m_237113_("Look at " + (glass ? "a glass window" : "a door") + " within 16 blocks, then run the command again."));
            return 0;
        });
    }

    private static int dismiss(CommandSourceStack source) {
        ServerLevel level = source.m_81372_();
        Vec3 position = source.m_81371_();
        int count = 0;
        // The zero-size box at the source position grows by 160 on every side, giving a 320-block
        // cube centred on the source.
        for (MinnieEntity minnie : level.m_45976_(MinnieEntity.class, new AABB(position, position).m_82400_(160.0D))) {
            minnie.m_146870_();
            count++;
        }
        // The lambda below needs an effectively final copy because count changes in the loop.
        int result = count;
        source.m_288197_(() -> Component.m_237113_("Dismissed " + result + " Minnie encounter(s)."), false);
        return result;
    }

    /**
     * Turns the source's Vec3 position into a BlockPos for the SpawnUtil calls in summon, crawl
     * and knock.
     */
    private static final class BlockPosUtil {
        static BlockPos from(Vec3 position) {
            return BlockPos.m_274446_(position);
        }
    }
}
