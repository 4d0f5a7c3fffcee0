/*
 * One decision read from the agent runtime's JSON answer. Only the actions that use the message,
 * coordinates or block fill them; reason is shown beside the type in lastAction.
 */
package ai.minovel.minecraft.runtime;

public record AgentAction(String type, String reason, String message, Integer x, Integer y, Integer z, String block) {
}
