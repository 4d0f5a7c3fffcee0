/*
 * Connects agents to the agent runtime, the program that decides what they do. Each request posts
 * the observation as JSON without blocking the tick; the answer is handed to the server thread as
 * applyDecision, or as recordBridgeFailure when the runtime can't be reached, times out or gives no
 * decision. The address comes from the minovel.runtime property or MINOVEL_RUNTIME variable.
 */
package ai.minovel.minecraft.runtime;

import ai.minovel.minecraft.MinovelAiAgents;
import ai.minovel.minecraft.entity.MinovelAgentEntity;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.net.http.HttpTimeoutException;
import java.time.Duration;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;

public final class AgentBridge {
    private static final Gson GSON = new Gson();
    private static HttpClient client;
    private static URI endpoint;

    private AgentBridge() {
    }

    public static void initialize() {
        String address = System.getProperty("minovel.runtime",
                System.getenv().getOrDefault("MINOVEL_RUNTIME", "http://localhost:8765"));
        endpoint = URI.create(address + "/decide");
        client = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(3)).build();
        MinovelAiAgents.LOGGER.info("Agent runtime expected at {}", endpoint);
    }

    public static void requestDecision(MinovelAgentEntity agent, AgentObservation observation) {
        MinecraftServer server = ((ServerLevel) agent.level()).getServer();
        HttpRequest request = HttpRequest.newBuilder(endpoint)
                .timeout(Duration.ofSeconds(10))
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(GSON.toJson(observation)))
                .build();
        client.sendAsync(request, HttpResponse.BodyHandlers.ofString()).whenComplete((response, error) -> {
            AgentAction action = error == null && response.statusCode() / 100 == 2 ? read(response.body()) : null;
            String failure = error != null
                    ? (error.getCause() instanceof HttpTimeoutException ? "Agent runtime timed out" : "Agent runtime unreachable")
                    : action == null ? "Agent runtime answer could not be read (HTTP " + response.statusCode() + ")" : null;
            server.execute(() -> {
                if (failure == null) {
                    agent.applyDecision(action);
                } else {
                    agent.recordBridgeFailure(failure);
                }
            });
        });
    }

    private static AgentAction read(String body) {
        try {
            AgentAction action = GSON.fromJson(body, AgentAction.class);
            return action == null || action.type() == null ? null : action;
        } catch (JsonParseException e) {
            return null;
        }
    }
}
