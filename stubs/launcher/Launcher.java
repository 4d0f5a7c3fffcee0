// Stands in for the game that loads the mod: entrypoints from fabric.mod.json, a small flat overworld with one operator, typed commands, 20 ticks a second, and entities saved on stop.
package launcher;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicBoolean;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public final class Launcher {
    private Launcher() {
    }

    public static void main(String[] args) throws Exception {
        // Without a runtime of the user's own, the stand-in runtime answers.
        if (System.getProperty("minovel.runtime") == null && System.getenv("MINOVEL_RUNTIME") == null) {
            System.setProperty("minovel.runtime", AgentRuntime.start());
        }
        JsonObject entrypoints;
        try (Reader reader = new InputStreamReader(Launcher.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitialize();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitializeClient();
        }
        EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context());
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, Commands.CommandSelection.DEDICATED);

        MinecraftServer server = new MinecraftServer();
        ServerLevel level = new ServerLevel(server, Level.OVERWORLD);
        for (int x = -16; x <= 16; x++) {
            for (int z = -16; z <= 16; z++) {
                for (int y = 61; y <= 63; y++) {
                    place(level, x, y, z, y == 63 ? Blocks.GRASS_BLOCK : Blocks.DIRT);
                }
            }
        }
        for (int y = 64; y <= 66; y++) {
            place(level, 7, y, 6, Blocks.OAK_LOG);
        }
        for (int[] leaf : new int[][] {{6, 66, 6}, {8, 66, 6}, {7, 66, 5}, {7, 66, 7}, {7, 67, 6}}) {
            place(level, leaf[0], leaf[1], leaf[2], Blocks.OAK_LEAVES);
        }
        place(level, -2, 63, 3, Blocks.COAL_ORE);
        place(level, 3, 63, -4, Blocks.IRON_ORE);
        ServerPlayer player = new ServerPlayer(level, "Player", 4, message -> System.out.println(message.getString()));
        player.setPos(0.5D, 64.0D, 0.5D);
        level.addFreshEntity(player);
        Path world = Path.of("world", "entities.json");
        load(level, world);

        CommandSourceStack source = new CommandSourceStack(player);
        AtomicBoolean running = new AtomicBoolean(true);
        Thread input = new Thread(() -> {
            Scanner scanner = new Scanner(System.in, StandardCharsets.UTF_8);
            while (scanner.hasNextLine()) {
                String line = scanner.nextLine();
                if (line.trim().equals("stop")) {
                    break;
                }
                String command = line.startsWith("/") ? line.substring(1) : line;
                server.execute(() -> {
                    try {
                        dispatcher.execute(command, source);
                    } catch (CommandSyntaxException e) {
                        System.out.println(e.getMessage());
                    }
                });
            }
            running.set(false);
        });
        input.setDaemon(true);
        input.start();
        while (running.get()) {
            server.runAllTasks();
            level.tick();
            Thread.sleep(50L);
        }
        server.runAllTasks();
        save(level, world);
        System.exit(0);
    }

    private static void place(ServerLevel level, int x, int y, int z, Block block) {
        level.setBlock(new BlockPos(x, y, z), block.defaultBlockState(), 3);
    }

    /** Writes every entity but the players, with its type's id, to the world file. */
    public static void save(ServerLevel level, Path world) throws IOException {
        JsonArray entities = new JsonArray();
        for (Entity entity : level.getAllEntities()) {
            if (!(entity instanceof Player)) {
                JsonObject saved = new JsonObject();
                saved.addProperty("id", BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()).toString());
                entity.saveWithoutId(new ValueOutput(saved));
                entities.add(saved);
            }
        }
        Files.createDirectories(world.getParent());
        Files.writeString(world, entities.toString());
    }

    /** Creates each saved entity from its registered type and adds it to the level. */
    public static void load(ServerLevel level, Path world) throws IOException {
        if (!Files.exists(world)) {
            return;
        }
        for (JsonElement element : JsonParser.parseString(Files.readString(world)).getAsJsonArray()) {
            JsonObject saved = element.getAsJsonObject();
            Entity entity = BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.parse(saved.get("id").getAsString())).create(level);
            entity.load(new ValueInput(saved));
            level.addFreshEntity(entity);
        }
    }
}
