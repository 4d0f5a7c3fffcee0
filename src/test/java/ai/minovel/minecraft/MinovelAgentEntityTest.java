/*
 * Tests the agent entity in a stubbed level: the tick loop that asks a local runtime over HTTP,
 * bridge failures, each action's result on the status line, and saving and loading through
 * Launcher's JSON file. AgentBridge.initialize reads minovel.runtime once, so each bridge test
 * sets the property before calling it.
 */
package ai.minovel.minecraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ai.minovel.minecraft.entity.MinovelAgentEntity;
import ai.minovel.minecraft.runtime.AgentAction;
import ai.minovel.minecraft.runtime.AgentBridge;

import java.nio.file.Files;
import java.nio.file.Path;

import launcher.AgentRuntime;
import launcher.Launcher;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MinovelAgentEntityTest {
    private final TestWorld world = new TestWorld(4);

    /**
     * Skips the bridge by feeding applyDecision directly, then checks only the end of the status
     * line; text serves as both message and block, and y is fixed at 64.
     */
    private static void apply(MinovelAgentEntity agent, String type, Integer x, Integer z, String text, String result) {
        agent.applyDecision(new AgentAction(type, "why", text, x, 64, z, text));
        assertTrue(agent.statusLine().endsWith(result), agent.statusLine());
    }

    @Test
    void tickAsksTheRuntimeThenWalksUpAndBreaks() throws Exception {
        // Starts the stub runtime on a free loopback port and points the bridge at it.
        System.setProperty("minovel.runtime", AgentRuntime.start());
        AgentBridge.initialize();
        // The stub runtime answers break_nearby because the goal contains oak_log, the part of a
        // nearby block's id after the colon.
        world.level.setBlock(new BlockPos(6, 64, 2), Blocks.OAK_LOG.defaultBlockState(), 3);
        world.tickUntil(world.activeAgent("collect oak_log"), "Broke minecraft:oak_log");
        assertTrue(world.level.getBlockState(new BlockPos(6, 64, 2)).isAir());
    }

    @Test
    void runtimeFailuresShowOncePerWindow() throws Exception {
        // Nothing listens on port 1, so the request fails as unreachable.
        System.setProperty("minovel.runtime", "http://localhost:1");
        AgentBridge.initialize();
        MinovelAgentEntity agent = world.activeAgent("dig");
        world.tickUntil(agent, "Agent runtime unreachable");
        // A second failure inside the same window leaves the first message shown.
        agent.recordBridgeFailure("Agent runtime timed out");
        assertTrue(agent.statusLine().endsWith("Agent runtime unreachable"));
    }

    @Test
    void actionsReportTheirOutcome() throws Exception {
        MinovelAgentEntity agent = world.activeAgent("help");
        apply(agent, "say", null, null, "hello", "Spoke to nearby players");
        assertEquals("[miner] hello", world.lastChat());
        apply(agent, "follow_player", null, null, null, "Following Steve");
        apply(agent, "move_to", 22, 17, null, "Move rejected: destination is outside the safe range");
        apply(agent, "move_to", 5, 5, null, "Moving toward 5, 64, 5");
        apply(agent, "break_nearby", null, null, "minecraft:chest", "Block is outside the safe resource allowlist");
        apply(agent, "dance", null, null, null, "Waiting");
        // Thirty blocks away, the player no longer counts as nearby for follow_player.
        world.player.setPos(30.0D, 64.0D, 0.0D);
        apply(agent, "follow_player", null, null, null, "No player nearby");
    }

    @Test
    void agentsAreSavedWithTheWorldAndLoadedBack(@TempDir Path folder) throws Exception {
        world.activeAgent("gather wood").setPaused(true);
        Path file = folder.resolve("entities.json");
        Launcher.save(world.level, file);
        // Loading adds copies beside the saved agent, so index 1 is the reloaded one, with its
        // name, goal, pause and pause reason kept.
        Launcher.load(world.level, file);
        assertEquals("miner — paused — gather wood — Paused by player", world.agents().get(1).statusLine());
        assertEquals("miner", world.agents().get(1).getCustomName().getString());
        // An entry holding only the id loads with defaults: named Companion, paused, with no goal.
        Files.writeString(file, "[{\"id\":\"minovel_ai_agents:agent\"}]");
        Launcher.load(world.level, file);
        assertEquals("Companion — paused — no goal — Loaded from world", world.agents().get(2).statusLine());
    }
}
