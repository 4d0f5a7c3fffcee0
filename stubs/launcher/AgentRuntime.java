// Stand-in for the agent runtime, which holds the language model: answers each observation with an action computed from it.
package launcher;

import ai.minovel.minecraft.runtime.AgentAction;
import ai.minovel.minecraft.runtime.AgentObservation;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AgentRuntime {
    private static final Gson GSON = new Gson();

    private AgentRuntime() {
    }

    public static String start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/decide", exchange -> {
            byte[] answer = GSON.toJson(decide(GSON.fromJson(new InputStreamReader(exchange.getRequestBody()), AgentObservation.class))).getBytes();
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    /**
     * Fixed rules, first match wins: a nearby block whose id after ':' is in the goal gives
     * break_nearby, then "follow" with a player near gives follow_player, then three integers give
     * move_to, else say; reason stays null.
     */
    private static AgentAction decide(AgentObservation observation) {
        String goal = observation.goal();
        for (AgentObservation.BlockCount count : observation.nearbyBlocks()) {
            if (goal.contains(count.block().substring(count.block().indexOf(':') + 1))) {
                return new AgentAction("break_nearby", null, null, null, null, null, count.block());
            }
        }
        if (goal.contains("follow") && observation.nearestPlayer() != null) {
            return new AgentAction("follow_player", null, null, null, null, null, null);
        }
        Matcher place = Pattern.compile("(-?\\d+) (-?\\d+) (-?\\d+)").matcher(goal);
        if (place.find()) {
            return new AgentAction("move_to", null, null, Integer.valueOf(place.group(1)),
                    Integer.valueOf(place.group(2)), Integer.valueOf(place.group(3)), null);
        }
        return new AgentAction("say", null, "Working on: " + goal + " (" + observation.lastResult() + ")", null, null, null, null);
    }
}
