// Stand-in for Minecraft's CommandSourceStack.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.phys.Vec3;

public final class CommandSourceStack {
    private final ServerPlayer player;

    public CommandSourceStack(ServerPlayer player) {
        this.player = player;
    }

    public Permissions.Permission permissions() {
        return player.permissions();
    }

    public ServerLevel getLevel() {
        return (ServerLevel) player.level();
    }

    public Vec3 getPosition() {
        return new Vec3(player.getX(), player.getY(), player.getZ());
    }

    /**
     * Ignores broadcastToOps; Minecraft also tells other operators when it is true and the source
     * is not silent.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) {
        player.sendSystemMessage(message.get());
    }

    public void sendFailure(Component message) {
        player.sendSystemMessage(message);
    }
}
