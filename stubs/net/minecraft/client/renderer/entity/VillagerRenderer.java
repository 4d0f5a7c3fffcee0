// Stand-in for Minecraft's VillagerRenderer.
package net.minecraft.client.renderer.entity;

public class VillagerRenderer {
    public VillagerRenderer(EntityRendererProvider.Context context) {
    }
}
