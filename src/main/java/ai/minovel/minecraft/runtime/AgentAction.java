/*
 * One decision from the agent runtime, read from its JSON answer. type names the action (say,
 * follow_player, move_to or break_nearby); message, the block and the coordinates are filled only
 * for the actions that use them, and reason is shown beside the type in lastAction.
 */
package ai.minovel.minecraft.runtime;

public record AgentAction(String type, String reason, String message, Integer x, Integer y, Integer z, String block) {
}
