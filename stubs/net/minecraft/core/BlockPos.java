// Stand-in for Minecraft's BlockPos.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;

public record BlockPos(int getX, int getY, int getZ) {
    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /**
     * Gives separate positions; Minecraft reuses one mutable position, so a position that is kept
     * needs immutable().
     */
    public static Iterable<BlockPos> betweenClosed(BlockPos from, BlockPos to) {
        List<BlockPos> all = new ArrayList<>();
        for (int x = from.getX; x <= to.getX; x++) {
            for (int y = from.getY; y <= to.getY; y++) {
                for (int z = from.getZ; z <= to.getZ; z++) {
                    all.add(new BlockPos(x, y, z));
                }
            }
        }
        return all;
    }

    public BlockPos offset(int x, int y, int z) {
        return new BlockPos(getX + x, getY + y, getZ + z);
    }

    public BlockPos immutable() {
        return this;
    }

    public double distSqr(BlockPos other) {
        return (double) (getX - other.getX) * (getX - other.getX) + (getY - other.getY) * (getY - other.getY)
                + (getZ - other.getZ) * (getZ - other.getZ);
    }
}
