// Stand-in for Minecraft's EntityRendererProvider.
package net.minecraft.client.renderer.entity;

@FunctionalInterface
public interface EntityRendererProvider {
    /**
     * Returns Object; Minecraft's returns an EntityRenderer.
     */
    Object create(Context context);

    final class Context {
    }
}
