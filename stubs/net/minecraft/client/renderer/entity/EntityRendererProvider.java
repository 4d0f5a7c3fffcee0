// Stands in for Minecraft's EntityRendererProvider: makes a renderer from the client's context.
package net.minecraft.client.renderer.entity;

@FunctionalInterface
public interface EntityRendererProvider {
    EntityRenderer create(Context context);

    final class Context {
    }
}
