// Stands in for the agent runtime, the program holding the language model: a loopback HTTP server answering each observation with an action computed from it.
package launcher;

import ai.minovel.minecraft.runtime.AgentAction;
import ai.minovel.minecraft.runtime.AgentObservation;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AgentRuntime {
    private static final Gson GSON = new Gson();
    private static final Pattern COORDINATES = Pattern.compile("(-?\\d+)\\s+(-?\\d+)\\s+(-?\\d+)");

    private AgentRuntime() {
    }

    /** Starts the runtime on a free loopback port and returns its address. */
    public static String start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/decide", exchange -> {
            String observation = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] answer = GSON.toJson(decide(GSON.fromJson(observation, AgentObservation.class))).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(answer);
            }
        });
        server.start();
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    private static AgentAction decide(AgentObservation observation) {
        String goal = observation.goal().toLowerCase(Locale.ROOT);
        for (AgentObservation.BlockCount count : observation.nearbyBlocks()) {
            if (goal.contains(count.block().substring(count.block().indexOf(':') + 1))) {
                return new AgentAction("break_nearby", "the goal names it", null, null, null, null, count.block());
            }
        }
        if (goal.contains("follow") && observation.nearestPlayer() != null) {
            return new AgentAction("follow_player", "the goal asks to follow", null, null, null, null, null);
        }
        Matcher place = COORDINATES.matcher(goal);
        if (place.find()) {
            return new AgentAction("move_to", "the goal gives a place", null, Integer.valueOf(place.group(1)),
                    Integer.valueOf(place.group(2)), Integer.valueOf(place.group(3)), null);
        }
        return new AgentAction("say", null, "Working on: " + observation.goal() + " (" + observation.lastResult() + ")",
                null, null, null, null);
    }
}
