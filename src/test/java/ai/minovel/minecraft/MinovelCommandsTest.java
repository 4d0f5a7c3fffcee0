/*
 * Drives the mod's commands through TestWorld's dispatcher and checks what the entrypoints
 * register. A command returns 0 when it refuses, and status returns how many agents it listed;
 * replies are read from the player's last chat line.
 */
package ai.minovel.minecraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ai.minovel.minecraft.client.MinovelAiAgentsClient;
import ai.minovel.minecraft.entity.MinovelEntityTypes;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.VillagerRenderer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.junit.jupiter.api.Test;

class MinovelCommandsTest {
    private final TestWorld world = new TestWorld(2);

    @Test
    void mainEntrypointRegistersTheAgentTypeItsAttributesAndTheCommands() throws Exception {
        assertEquals("minovel_ai_agents:agent", BuiltInRegistries.ENTITY_TYPE.getKey(MinovelEntityTypes.MINOVEL_AGENT).toString());
        // 0.32 comes from the attribute set that the main entrypoint attached when TestWorld
        // loaded.
        assertEquals(0.32D, MinovelEntityTypes.MINOVEL_AGENT.create(world.level).getAttributeValue(Attributes.MOVEMENT_SPEED));
        world.run("minovel status");
        assertEquals("No Minovel agents in this dimension.", world.lastChat());
    }

    @Test
    void clientEntrypointDrawsAgentsWithTheVillagerRenderer() {
        // The client entrypoint's provider for the agent type builds a VillagerRenderer.
        new MinovelAiAgentsClient().onInitializeClient();
        assertInstanceOf(VillagerRenderer.class,
                EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context()).get(MinovelEntityTypes.MINOVEL_AGENT));
    }

    @Test
    void createSpawnsPausedAgentsBesideThePlayerThatStatusLists() throws Exception {
        world.run("minovel agent create miner-2");
        world.run("minovel agent create scout");
        // New agents start paused, and the first stands at z 2.0 while the player is at z 0.5; the
        // hyphen in miner-2 is accepted.
        assertTrue(world.agents().get(0).paused());
        assertEquals(2.0D, world.agents().get(0).getZ());
        // Status returns 2, one per agent, and its last chat line is the second agent's status
        // line.
        assertEquals(2, world.run("minovel status"));
        assertEquals(world.agents().get(1).statusLine(), world.lastChat());
    }

    @Test
    void goalPauseResumeAndRemoveChangeTheNamedAgent() throws Exception {
        world.run("minovel agent create miner");
        // The name matches regardless of case and the goal is trimmed; setting a goal also
        // unpauses the agent.
        world.run("minovel agent goal MINER  gather oak logs ");
        assertEquals("gather oak logs", world.agents().get(0).goal());
        assertFalse(world.agents().get(0).paused());
        world.run("minovel agent pause miner");
        assertTrue(world.agents().get(0).paused());
        world.run("minovel agent resume miner");
        assertFalse(world.agents().get(0).paused());
        world.run("minovel agent remove miner");
        assertTrue(world.agents().isEmpty());
    }

    @Test
    void badNamesDuplicatesUnknownAgentsAndBadGoalsAreRefused() throws Exception {
        // The word argument accepts a.b, so the refusal comes from the command's own name check.
        assertEquals(0, world.run("minovel agent create a.b"));
        world.run("minovel agent create Miner");
        // Names clash regardless of case.
        assertEquals(0, world.run("minovel agent create miner"));
        // An unknown name is reported before the blank goal is checked.
        assertEquals(0, world.run("minovel agent goal ghost    "));
        assertEquals("No Minovel agent named ghost exists in this dimension.", world.lastChat());
        assertEquals(0, world.run("minovel agent goal miner    "));
        // Blank goals and a 500-character goal are both refused.
        assertEquals(0, world.run("minovel agent goal miner  " + "x".repeat(500)));
        assertEquals(1, world.agents().size());
    }

    @Test
    void onlyModeratorsGetTheCommandsAndEachLevelHasItsOwnAgents() throws Exception {
        // Level 1 fails the requirement, so no command is found and the dispatcher throws instead
        // of returning 0.
        assertThrows(CommandSyntaxException.class, () -> new TestWorld(1).run("minovel status"));
        TestWorld other = new TestWorld(2);
        world.run("minovel agent create miner");
        // Each TestWorld has its own level, so the name is free there, and removing it leaves this
        // world's agent in place.
        assertEquals(1, other.run("minovel agent create miner"));
        other.run("minovel agent remove miner");
        assertEquals(1, world.agents().size());
    }
}
