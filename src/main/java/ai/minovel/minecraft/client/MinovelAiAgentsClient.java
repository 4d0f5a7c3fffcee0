/*
 * Client entry point that draws the agent entity type with the vanilla villager renderer. Agents
 * extend Villager, so they reuse its model and textures.
 */
package ai.minovel.minecraft.client;

import ai.minovel.minecraft.entity.MinovelEntityTypes;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.VillagerRenderer;

public final class MinovelAiAgentsClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        EntityRenderers.register(MinovelEntityTypes.MINOVEL_AGENT, VillagerRenderer::new);
    }
}
