/*
 * Builds the moderator-only /minovel command tree and sends each subcommand to a handler that looks
 * up agents by name in the caller's current level. Handlers change agents only through the
 * entity's own methods: configure, setGoal, setPaused and discard. They report in chat and return
 * 0 on failure, or 1 or the agent count on success. Lookups always use source.getLevel(), so
 * agents in other dimensions are never found or listed.
 */
package ai.minovel.minecraft.command;

import ai.minovel.minecraft.entity.MinovelAgentEntity;
import ai.minovel.minecraft.entity.MinovelEntityTypes;

import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.List;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.permissions.Permissions;

public final class MinovelCommands {
    private MinovelCommands() {
    }

    public static void register() {
        // The requires check sits on the root literal, so it guards every subcommand below it.
        // Names are parsed with word(), so they never contain spaces. The goal is greedy and takes
        // the rest of the line, which is why it must be the last argument.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher.register(
                Commands.literal("minovel")
                        .requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_MODERATOR))
                        .then(Commands.literal("status")
                                .executes(context -> status(context.getSource())))
                        .then(Commands.literal("agent")
                                .then(Commands.literal("create")
                                        .then(Commands.argument("name", StringArgumentType.word())
                                                .executes(context -> create(context.getSource(),
                                                        StringArgumentType.getString(context, "name")))))
                                .then(Commands.literal("goal")
                                        .then(Commands.argument("name", StringArgumentType.word())
                                                .then(Commands.argument("goal", StringArgumentType.greedyString())
                                                        .executes(context -> setGoal(context.getSource(),
                                                                StringArgumentType.getString(context, "name"),
                                                                StringArgumentType.getString(context, "goal"))))))
                                .then(Commands.literal("pause")
                                        .then(Commands.argument("name", StringArgumentType.word())
                                                .executes(context -> setPaused(context.getSource(),
                                                        StringArgumentType.getString(context, "name"), true))))
                                .then(Commands.literal("resume")
                                        .then(Commands.argument("name", StringArgumentType.word())
                                                .executes(context -> setPaused(context.getSource(),
                                                        StringArgumentType.getString(context, "name"), false))))
                                .then(Commands.literal("remove")
                                        .then(Commands.argument("name", StringArgumentType.word())
                                                .executes(context -> remove(context.getSource(),
                                                        StringArgumentType.getString(context, "name"))))))
        ));
    }

    private static int create(CommandSourceStack source, String name) {
        // Names must be 1 to 24 letters, digits, underscores or hyphens. For example "miner-2"
        // passes, while "a.b" parses as a word but fails here. Because of this limit, configure's
        // 32-character cap never trims a name created here.
        if (!name.matches("[A-Za-z0-9_-]{1,24}")) {
            source.sendFailure(Component.literal("Agent names may contain letters, numbers, underscores, and hyphens."));
            return 0;
        }

        ServerLevel level = source.getLevel();
        // find compares names case-insensitively, so "Miner" blocks "miner". Only this level is
        // checked, so the same name can exist once per dimension.
        if (find(level, name) != null) {
            source.sendFailure(Component.literal("An agent named " + name + " already exists in this dimension."));
            return 0;
        }

        MinovelAgentEntity agent = new MinovelAgentEntity(MinovelEntityTypes.MINOVEL_AGENT, level);
        // The spawn point is offset 1.5 blocks on X and Z from the caller so the agent does not
        // appear inside them. configure runs before addFreshEntity so the name and paused state
        // are set when the agent joins the world.
        agent.setPos(source.getPosition().x + 1.5D, source.getPosition().y, source.getPosition().z + 1.5D);
        agent.configure(name);
        // When the level refuses the entity, nothing has been added, so reporting the failure is
        // all that is needed.
        if (!level.addFreshEntity(agent)) {
            source.sendFailure(Component.literal("Minecraft could not spawn the agent here."));
            return 0;
        }
        source.sendSuccess(() -> Component.literal("Created " + name + ". Next: /minovel agent goal " + name + " <goal>"), false);
        return 1;
    }

    private static int setGoal(CommandSourceStack source, String name, String goal) {
        MinovelAgentEntity agent = find(source.getLevel(), name);
        if (agent == null) {
            return notFound(source, name);
        }
        // The lookup runs first, so an unknown name is reported before the goal is checked. The
        // length is measured before trimming, so surrounding spaces count toward the 500-character
        // limit.
        if (goal.isBlank() || goal.length() > 500) {
            source.sendFailure(Component.literal("Goals must contain between 1 and 500 characters."));
            return 0;
        }
        // setGoal also unpauses the agent and zeroes its decision cooldown, so the goal takes
        // effect on the next server tick.
        agent.setGoal(goal.trim());
        source.sendSuccess(() -> Component.literal(name + " is now working toward: " + goal.trim()), false);
        return 1;
    }

    private static int setPaused(CommandSourceStack source, String name, boolean paused) {
        MinovelAgentEntity agent = find(source.getLevel(), name);
        if (agent == null) {
            return notFound(source, name);
        }
        agent.setPaused(paused);
        source.sendSuccess(() -> Component.literal(name + (paused ? " paused." : " resumed.")), false);
        return 1;
    }

    private static int remove(CommandSourceStack source, String name) {
        MinovelAgentEntity agent = find(source.getLevel(), name);
        if (agent == null) {
            return notFound(source, name);
        }
        // discard removes the entity outright rather than killing it. Its name, goal and state go
        // with it, and nothing in this file can restore them.
        agent.discard();
        source.sendSuccess(() -> Component.literal("Removed " + name + ". This cannot be undone."), false);
        return 1;
    }

    private static int status(CommandSourceStack source) {
        // The filter accepts every entity, so this lists every loaded agent in the caller's level,
        // one chat line each.
        List<? extends MinovelAgentEntity> agents = source.getLevel().getEntities(MinovelEntityTypes.MINOVEL_AGENT, ignored -> true);
        if (agents.isEmpty()) {
            source.sendSuccess(() -> Component.literal("No Minovel agents in this dimension."), false);
            return 1;
        }
        for (MinovelAgentEntity agent : agents) {
            source.sendSuccess(() -> Component.literal(agent.statusLine()), false);
        }
        // The agent count becomes the command result. An empty level still returns 1 above, so an
        // empty status counts as success.
        return agents.size();
    }

    private static MinovelAgentEntity find(ServerLevel level, String name) {
        // Returns the first case-insensitive match in whatever order the level yields entities. If
        // two loaded agents share a name, only that first one is ever addressed.
        return level.getEntities(MinovelEntityTypes.MINOVEL_AGENT, agent -> agent.agentName().equalsIgnoreCase(name))
                .stream().findFirst().orElse(null);
    }

    private static int notFound(CommandSourceStack source, String name) {
        source.sendFailure(Component.literal("No Minovel agent named " + name + " exists in this dimension."));
        return 0;
    }
}
