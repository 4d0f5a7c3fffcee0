// Stand-in for Fabric API's FabricDefaultAttributeRegistry.
package net.fabricmc.fabric.api.object.builder.v1.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;

public final class FabricDefaultAttributeRegistry {
    private FabricDefaultAttributeRegistry() {
    }

    public static void register(EntityType<?> type, AttributeSupplier.Builder builder) {
        // Keeps the builder unbuilt; Fabric builds the attribute supplier when it is registered.
        DefaultAttributes.SUPPLIERS.put(type, builder);
    }
}
