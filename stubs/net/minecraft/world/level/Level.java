// Stand-in for Minecraft's Level: blocks by position, air where none is set.
package net.minecraft.world.level;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(Identifier.withDefaultNamespace("overworld"));

    private final Map<BlockPos, BlockState> blocks = new HashMap<>();

    public abstract List<? extends Player> players();

    public ResourceKey<Level> dimension() {
        return OVERWORLD;
    }

    public boolean isClientSide() {
        return false;
    }

    public boolean isInWorldBounds(BlockPos pos) {
        return pos.getY() >= -64 && pos.getY() < 320;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public Object getBlockEntity(BlockPos pos) {
        // This is always null here.
        return null;
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // The flags are ignored here, but Minecraft uses them for updates and syncing.
        blocks.put(pos, state);
        return true;
    }

    /** Leaves air where a block was; nothing drops. */
    public boolean destroyBlock(BlockPos pos, boolean dropBlock, Entity breaker) {
        return !getBlockState(pos).isAir() && setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    public Player getNearestPlayer(Entity entity, double maxDistance) {
        // A negative distance acts as its absolute value here, but Minecraft treats it as no
        // limit.
        return players().stream().filter(player -> player.distanceToSqr(entity) <= maxDistance * maxDistance)
                .min(Comparator.comparingDouble(player -> player.distanceToSqr(entity))).orElse(null);
    }
}
