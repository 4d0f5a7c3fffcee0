// Stand-in for Minecraft's Blocks.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Blocks {
    /**
     * Only these six blocks exist here, but Minecraft registers hundreds.
     */
    public static final Block AIR = register("air");
    public static final Block GRASS_BLOCK = register("grass_block");
    public static final Block OAK_LOG = register("oak_log");
    public static final Block OAK_LEAVES = register("oak_leaves");
    public static final Block COAL_ORE = register("coal_ore");
    public static final Block IRON_ORE = register("iron_ore");

    private Blocks() {
    }

    private static Block register(String path) {
        return Registry.register(BuiltInRegistries.BLOCK,
                new ResourceKey<>(Identifier.withDefaultNamespace(path)), new Block());
    }
}
