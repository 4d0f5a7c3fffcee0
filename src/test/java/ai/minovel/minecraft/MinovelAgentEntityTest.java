package ai.minovel.minecraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ai.minovel.minecraft.entity.MinovelAgentEntity;
import ai.minovel.minecraft.runtime.AgentAction;
import ai.minovel.minecraft.runtime.AgentBridge;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;

import launcher.AgentRuntime;
import launcher.Launcher;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MinovelAgentEntityTest {
    private final TestWorld world = new TestWorld(4);

    private static AgentAction action(String type, Integer x, Integer z, String text) {
        return new AgentAction(type, "why", text, x, 64, z, text);
    }

    /** Ticks the world until the agent's status ends with the result, for ten seconds at most. */
    private void tickUntil(MinovelAgentEntity agent, String result) throws InterruptedException {
        for (int tick = 0; tick < 1000 && !agent.statusLine().endsWith(result); tick++) {
            world.server.runAllTasks();
            world.level.tick();
            Thread.sleep(10L);
        }
        assertTrue(agent.statusLine().endsWith(result), agent.statusLine());
    }

    @Test
    void tickAsksTheRuntimeAndAppliesItsAnswer() throws Exception {
        System.setProperty("minovel.runtime", AgentRuntime.start());
        AgentBridge.initialize();
        world.level.setBlock(new BlockPos(5, 64, 2), Blocks.OAK_LOG.defaultBlockState(), 3);
        tickUntil(world.activeAgent("collect oak_log"), "Broke minecraft:oak_log");
    }

    @Test
    void runtimeFailuresShowOncePerWindow() throws Exception {
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("minovel.runtime", "http://localhost:" + closed.getLocalPort());
        }
        AgentBridge.initialize();
        MinovelAgentEntity agent = world.activeAgent("dig");
        tickUntil(agent, "Agent runtime unreachable");
        agent.recordBridgeFailure("Agent runtime timed out");
        assertTrue(agent.statusLine().endsWith("Agent runtime unreachable"));
    }

    @Test
    void sayReachesPlayersWithinFortyEightBlocks() throws Exception {
        ServerPlayer far = new ServerPlayer(world.level, "Alex", 0, message -> world.chat.add("far"));
        far.setPos(60.0D, 64.0D, 0.0D);
        world.level.addFreshEntity(far);
        world.activeAgent("talk").applyDecision(action("say", null, null, "hello"));
        assertEquals("[miner] hello", world.lastChat());
    }

    @Test
    void followHeadsForTheNearestPlayerWithinTwentyFourBlocks() throws Exception {
        MinovelAgentEntity agent = world.activeAgent("follow");
        agent.applyDecision(action("follow_player", null, null, null));
        assertTrue(agent.statusLine().endsWith("Following Steve"));
        world.player.setPos(30.0D, 64.0D, 0.0D);
        agent.applyDecision(action("follow_player", null, null, null));
        assertTrue(agent.statusLine().endsWith("No player nearby"));
    }

    @Test
    void moveToStaysWithinTwentyFourBlocksAndAPath() throws Exception {
        MinovelAgentEntity agent = world.activeAgent("walk");
        agent.applyDecision(action("move_to", 22, 17, null));
        assertTrue(agent.statusLine().endsWith("Move rejected: destination is outside the safe range"));
        agent.applyDecision(action("move_to", 20, 14, null));
        assertTrue(agent.statusLine().endsWith("No safe path to destination"));
        agent.applyDecision(action("move_to", 5, 5, null));
        assertTrue(agent.statusLine().endsWith("Moving toward 5, 64, 5"));
    }

    @Test
    void breakWalksUpToAnAllowedBlockThenBreaksIt() throws Exception {
        MinovelAgentEntity agent = world.activeAgent("dig");
        agent.applyDecision(action("break_nearby", null, null, "minecraft:chest"));
        assertTrue(agent.statusLine().endsWith("Block is outside the safe resource allowlist"));
        world.level.setBlock(new BlockPos(7, 64, 2), Blocks.OAK_LOG.defaultBlockState(), 3);
        agent.applyDecision(action("break_nearby", null, null, "minecraft:oak_log"));
        assertTrue(agent.statusLine().endsWith("Moving toward minecraft:oak_log"));
        tickUntil(agent, "Broke minecraft:oak_log");
        assertTrue(world.level.getBlockState(new BlockPos(7, 64, 2)).isAir());
    }

    @Test
    void unknownActionsOnlyWait() throws Exception {
        MinovelAgentEntity agent = world.activeAgent("dance");
        agent.applyDecision(action("dance", null, null, null));
        assertTrue(agent.statusLine().endsWith("Waiting"));
    }

    @Test
    void agentsAreSavedWithTheWorldAndLoadedBack(@TempDir Path folder) throws Exception {
        world.activeAgent("gather wood").setPaused(true);
        Path file = folder.resolve("entities.json");
        Launcher.save(world.level, file);
        Launcher.load(world.level, file);
        assertEquals("miner — paused — gather wood — Paused by player", world.agents().get(1).statusLine());
        assertEquals("miner", world.agents().get(1).getCustomName().getString());
        Files.writeString(file, "[{\"id\":\"minovel_ai_agents:agent\"}]");
        Launcher.load(world.level, file);
        assertEquals("Companion — paused — no goal — Loaded from world", world.agents().get(2).statusLine());
    }
}
