// Stand-in for Minecraft's Mob.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public abstract class Mob extends Entity {
    protected final GoalSelector goalSelector = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation(this);

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        registerGoals();
    }

    protected void registerGoals() {
    }

    public double getAttributeValue(String attribute) {
        return DefaultAttributes.SUPPLIERS.get(getType()).getValue(attribute);
    }

    public float getHealth() {
        // This is always the maximum here, but Minecraft returns the current health.
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public PathNavigation getNavigation() {
        return navigation;
    }

    /**
     * This has no effect here, but Minecraft stops the mob from despawning.
     */
    public void setPersistenceRequired() {
    }

    @Override
    public void tick() {
        navigation.tick();
    }
}
