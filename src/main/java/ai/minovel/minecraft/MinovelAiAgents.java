/*
 * Server-side mod entry point. On initialization it registers the agent entity type, then the
 * /minovel commands, and then initializes AgentBridge. That order makes the entity type available
 * before commands use it, and one log line marks success.
 */
package ai.minovel.minecraft;

import ai.minovel.minecraft.command.MinovelCommands;
import ai.minovel.minecraft.entity.MinovelEntityTypes;
import ai.minovel.minecraft.runtime.AgentBridge;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class MinovelAiAgents implements ModInitializer {
    public static final String MOD_ID = "minovel_ai_agents";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        MinovelEntityTypes.register();
        MinovelCommands.register();
        AgentBridge.initialize();
        LOGGER.info("Minovel AI Companions initialized");
    }
}
