/* A level with one player, the chat it receives, and a dispatcher filled by the mod's commands. */
package ai.minovel.minecraft;

import static org.junit.jupiter.api.Assertions.assertTrue;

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

final class TestWorld {
    static {
        // Runs the main entrypoint once, when the class first loads, so the entity type, its
        // attributes and the command listener exist before any world is built.
        new MinovelAiAgents().onInitialize();
    }

    final MinecraftServer server = new MinecraftServer();
    final ServerLevel level = new ServerLevel(server);
    final List<String> chat = new ArrayList<>();
    final ServerPlayer player;
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    TestWorld(int permissionLevel) {
        // Every message the player receives goes into chat; the permission level decides whether
        // the commands' requirement lets this player run them.
        player = new ServerPlayer(level, "Steve", permissionLevel, message -> chat.add(message.getString()));
        player.setPos(0.5D, 64.0D, 0.5D);
        level.addFreshEntity(player);
        // Each world gets its own dispatcher by replaying every registered listener, passing null
        // for registry access and environment.
        CommandRegistrationCallback.EVENT.listeners().forEach(listener -> listener.register(dispatcher, null, null));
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

    /**
     * Always creates miner; in a world that already has one, the create is refused, so the goal
     * goes to the existing first agent.
     */
    MinovelAgentEntity activeAgent(String goal) throws CommandSyntaxException {
        run("minovel agent create miner");
        agents().get(0).setGoal(goal);
        return agents().get(0);
    }

    void tickUntil(MinovelAgentEntity agent, String result) throws InterruptedException {
        // Each round first runs queued server tasks, where bridge answers are applied, then ticks
        // and sleeps 10 ms; after 1000 rounds the assertion fails and shows the last status line.
        for (int tick = 0; tick < 1000 && !agent.statusLine().endsWith(result); tick++) {
            server.runAllTasks();
            level.tick();
            Thread.sleep(10L);
        }
        assertTrue(agent.statusLine().endsWith(result), agent.statusLine());
    }
}
