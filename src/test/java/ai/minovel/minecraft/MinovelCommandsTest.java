package ai.minovel.minecraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import org.junit.jupiter.api.Test;

class MinovelCommandsTest {
    private final TestWorld world = new TestWorld(2);

    @Test
    void createSpawnsAPausedAgentBesideThePlayer() throws Exception {
        assertEquals(1, world.run("minovel agent create miner-2"));
        assertEquals("miner-2", world.agents().get(0).agentName());
        assertTrue(world.agents().get(0).paused());
        assertEquals(2.0D, world.agents().get(0).getZ());
    }

    @Test
    void statusListsEachAgent() throws Exception {
        world.run("minovel agent create miner");
        world.run("minovel agent create scout");
        assertEquals(2, world.run("minovel status"));
        assertEquals(world.agents().get(1).statusLine(), world.lastChat());
    }

    @Test
    void goalTakesTheRestOfTheLineAndUnpauses() throws Exception {
        world.run("minovel agent create miner");
        world.run("minovel agent goal MINER  gather oak logs ");
        assertEquals("gather oak logs", world.agents().get(0).goal());
        assertFalse(world.agents().get(0).paused());
    }

    @Test
    void pauseAndResumeFlipTheAgent() throws Exception {
        world.run("minovel agent create miner");
        world.run("minovel agent resume miner");
        assertFalse(world.agents().get(0).paused());
        world.run("minovel agent pause miner");
        assertTrue(world.agents().get(0).paused());
    }

    @Test
    void removeDiscardsTheAgent() throws Exception {
        world.run("minovel agent create miner");
        world.run("minovel agent remove miner");
        assertTrue(world.agents().isEmpty());
    }

    @Test
    void badNamesDuplicatesUnknownAgentsAndBadGoalsAreRefused() throws Exception {
        assertEquals(0, world.run("minovel agent create a.b"));
        world.run("minovel agent create Miner");
        assertEquals(0, world.run("minovel agent create miner"));
        assertEquals(0, world.run("minovel agent goal ghost    "));
        assertEquals("No Minovel agent named ghost exists in this dimension.", world.lastChat());
        assertEquals(0, world.run("minovel agent goal miner    "));
        assertEquals(0, world.run("minovel agent goal miner  " + "x".repeat(500)));
        assertEquals("Goals must contain between 1 and 500 characters.", world.lastChat());
        assertEquals(1, world.agents().size());
    }

    @Test
    void playersWithoutModeratorPermissionGetNoCommand() {
        assertThrows(CommandSyntaxException.class, () -> new TestWorld(1).run("minovel status"));
    }

    @Test
    void namesAndLookupsArePerLevel() throws Exception {
        TestWorld other = new TestWorld(2);
        world.run("minovel agent create miner");
        assertEquals(1, other.run("minovel agent create miner"));
        other.run("minovel agent remove miner");
        assertEquals(1, world.agents().size());
    }
}
