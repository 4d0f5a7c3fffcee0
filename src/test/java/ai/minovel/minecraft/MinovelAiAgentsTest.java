package ai.minovel.minecraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import ai.minovel.minecraft.client.MinovelAiAgentsClient;
import ai.minovel.minecraft.entity.MinovelEntityTypes;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.VillagerRenderer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.junit.jupiter.api.Test;

class MinovelAiAgentsTest {
    @Test
    void mainEntrypointRegistersTheAgentTypeItsAttributesAndTheCommands() throws Exception {
        TestWorld world = new TestWorld(4);
        assertEquals("minovel_ai_agents:agent", BuiltInRegistries.ENTITY_TYPE.getKey(MinovelEntityTypes.MINOVEL_AGENT).toString());
        assertEquals(0.32D, MinovelEntityTypes.MINOVEL_AGENT.create(world.level).getAttributeValue(Attributes.MOVEMENT_SPEED));
        world.run("minovel status");
        assertEquals("No Minovel agents in this dimension.", world.lastChat());
    }

    @Test
    void clientEntrypointDrawsAgentsWithTheVillagerRenderer() {
        new MinovelAiAgentsClient().onInitializeClient();
        assertInstanceOf(VillagerRenderer.class,
                EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context()).get(MinovelEntityTypes.MINOVEL_AGENT));
    }
}
