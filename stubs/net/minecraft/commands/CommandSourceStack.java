// Stands in for Minecraft's CommandSourceStack: who runs a command, where, with what permission; prints its feedback.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public final class CommandSourceStack {
    private final ServerLevel level;
    private final Vec3 position;
    private final ServerPlayer player;
    private final int permission;

    public CommandSourceStack(ServerLevel level, Vec3 position, @Nullable ServerPlayer player, int permission) {
        this.level = level;
        this.position = position;
        this.player = player;
        this.permission = permission;
    }

    public boolean m_6761_(int level) {
        return this.permission >= level;
    }

    public ServerLevel m_81372_() {
        return this.level;
    }

    public Vec3 m_81371_() {
        return this.position;
    }

    @Nullable
    public ServerPlayer m_230896_() {
        return this.player;
    }

    public void m_81352_(Component message) {
        System.out.println("error: " + message.text());
    }

    /**
     * Feedback only goes to standard output and broadcastToOps is ignored; in the game it reaches
     * the source and, when set, operators.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
        System.out.println("chat: " + message.get().text());
    }
}
