// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final int permissionLevel;
    private final Consumer<Component> chat;

    public ServerPlayer(ServerLevel level, String name, int permissionLevel, Consumer<Component> chat) {
        super(level, name);
        this.permissionLevel = permissionLevel;
        this.chat = chat;
    }

    public Permissions.Permission permissions() {
        return new Permissions.Permission(permissionLevel);
    }

    /**
     * Messages go to the given consumer instead of to a client connection.
     */
    public void sendSystemMessage(Component message) {
        chat.accept(message);
    }
}
