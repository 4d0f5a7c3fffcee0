/*
 * What an agent sends the agent runtime as JSON with each decision request: itself, its goal, the
 * nearest player, the safe resource blocks around it and the outcome of its last action.
 */
package ai.minovel.minecraft.runtime;

import java.util.List;

public record AgentObservation(String agentId, String name, String goal, Position position, float health,
                               String nearestPlayer, List<BlockCount> nearbyBlocks, String lastAction,
                               String lastResult, String dimension) {
    public record Position(double x, double y, double z) {
    }

    public record BlockCount(String block, int count) {
    }
}
