// Stand-in for Minecraft's PathNavigation: walks straight toward the target, speed in blocks a second.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class PathNavigation {
    private final Mob mob;
    private double targetX;
    private double targetZ;
    private double speed;
    private boolean done = true;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    // Paths end at a mob's follow range of 16 blocks.
    public boolean moveTo(double x, double y, double z, double speedModifier) {
        done = mob.distanceToSqr(x, y, z) > 16.0D * 16.0D;
        targetX = x;
        targetZ = z;
        speed = mob.getAttributeValue(Attributes.MOVEMENT_SPEED) * speedModifier / 20.0D;
        return !done;
    }

    public boolean moveTo(Entity entity, double speedModifier) {
        return moveTo(entity.getX(), entity.getY(), entity.getZ(), speedModifier);
    }

    public void stop() {
        done = true;
    }

    public boolean isDone() {
        return done;
    }

    public void tick() {
        double dx = targetX - mob.getX();
        double dz = targetZ - mob.getZ();
        double distance = Math.sqrt(dx * dx + dz * dz);
        double x = mob.getX() + dx / distance * speed;
        double z = mob.getZ() + dz / distance * speed;
        // Height never changes here and any non-air block ahead ends the path, but Minecraft paths
        // around and over blocks.
        done = done || distance <= 1.0D || !mob.level().getBlockState(BlockPos.containing(x, mob.getY(), z)).isAir();
        if (!done) {
            mob.setPos(x, mob.getY(), z);
        }
    }
}
