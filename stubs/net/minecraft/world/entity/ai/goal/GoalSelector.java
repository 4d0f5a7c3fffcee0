// Stand-in for Minecraft's GoalSelector; goals are taken and never run.
package net.minecraft.world.entity.ai.goal;

public class GoalSelector {
    public void addGoal(int priority, Object goal) {
    }
}
