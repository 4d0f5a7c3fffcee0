/*
 * Holds the agent entity type, registered as minovel_ai_agents:agent at a villager's size when the
 * class loads. register() gives it the attributes of MinovelAgentEntity.createAgentAttributes.
 */
package ai.minovel.minecraft.entity;

import ai.minovel.minecraft.MinovelAiAgents;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

/**
 * Registration runs in the static initializer, so the first use of this class, such as calling
 * register(), already puts the type in the registry.
 */
public final class MinovelEntityTypes {
    private static final ResourceKey<EntityType<?>> AGENT_KEY = ResourceKey.create(Registries.ENTITY_TYPE,
            Identifier.fromNamespaceAndPath(MinovelAiAgents.MOD_ID, "agent"));

    public static final EntityType<MinovelAgentEntity> MINOVEL_AGENT = Registry.register(BuiltInRegistries.ENTITY_TYPE, AGENT_KEY,
            EntityType.Builder.of(MinovelAgentEntity::new, MobCategory.MISC).sized(0.6F, 1.95F).build(AGENT_KEY));

    private MinovelEntityTypes() {
    }

    public static void register() {
        // Attaches the attribute builder to the type, which must happen before an agent of this
        // type is created; MinovelCommandsTest reads a new agent's movement speed from it.
        FabricDefaultAttributeRegistry.register(MINOVEL_AGENT, MinovelAgentEntity.createAgentAttributes());
    }
}
