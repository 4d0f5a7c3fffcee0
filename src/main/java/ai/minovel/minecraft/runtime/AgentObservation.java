/*
 * What an agent sends the agent runtime with each decision request: who it is, its goal, where it
 * stands, its health, the nearest player, the safe resource blocks around it with their counts and
 * the outcome of its last action. It is written to JSON field by field.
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
