/*
 * A level with one player, a dispatcher filled by the mod's command registration, and the chat
 * that player receives. The mod's main entrypoint runs once, as the game runs it.
 */
package ai.minovel.minecraft;

import ai.minovel.minecraft.entity.MinovelAgentEntity;
import ai.minovel.minecraft.entity.MinovelEntityTypes;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

final class TestWorld {
    static {
        new MinovelAiAgents().onInitialize();
    }

    final MinecraftServer server = new MinecraftServer();
    final ServerLevel level = new ServerLevel(server, Level.OVERWORLD);
    final List<String> chat = new ArrayList<>();
    final ServerPlayer player;
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    TestWorld(int permissionLevel) {
        player = new ServerPlayer(level, "Steve", permissionLevel, message -> chat.add(message.getString()));
        player.setPos(0.5D, 64.0D, 0.5D);
        level.addFreshEntity(player);
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, null);
    }

    int run(String command) throws CommandSyntaxException {
        return dispatcher.execute(command, new CommandSourceStack(player));
    }

    String lastChat() {
        return chat.get(chat.size() - 1);
    }

    List<MinovelAgentEntity> agents() {
        return level.getEntities(MinovelEntityTypes.MINOVEL_AGENT, agent -> true);
    }

    MinovelAgentEntity activeAgent(String goal) throws CommandSyntaxException {
        run("minovel agent create miner");
        agents().get(0).setGoal(goal);
        return agents().get(0);
    }
}
