// Stands in for Minecraft's VillagerRenderer: draws an entity with the villager model.
package net.minecraft.client.renderer.entity;

public class VillagerRenderer extends EntityRenderer {
    public VillagerRenderer(EntityRendererProvider.Context context) {
    }
}
