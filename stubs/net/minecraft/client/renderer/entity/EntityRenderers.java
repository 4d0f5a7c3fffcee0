// Stand-in for Minecraft's EntityRenderers.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;

public final class EntityRenderers {
    private static final Map<EntityType<?>, EntityRendererProvider> PROVIDERS = new HashMap<>();

    private EntityRenderers() {
    }

    public static void register(EntityType<?> type, EntityRendererProvider provider) {
        PROVIDERS.put(type, provider);
    }

    /**
     * Covers only types registered here; Minecraft's map also holds every vanilla type.
     */
    public static Map<EntityType<?>, Object> createEntityRenderers(EntityRendererProvider.Context context) {
        Map<EntityType<?>, Object> renderers = new HashMap<>();
        PROVIDERS.forEach((type, provider) -> renderers.put(type, provider.create(context)));
        return renderers;
    }
}
