// Stand-in for the game loading the mod: entrypoints, a small flat world, typed commands, 20 ticks a second, entities saved in world/.
package launcher;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Scanner;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public final class Launcher {
    private Launcher() {
    }

    public static void main(String[] args) throws Exception {
        if (System.getenv("MINOVEL_RUNTIME") == null) {
            System.setProperty("minovel.runtime", AgentRuntime.start());
        }
        JsonObject entrypoints = JsonParser.parseReader(new InputStreamReader(Launcher.class.getResourceAsStream("/fabric.mod.json")))
                .getAsJsonObject().getAsJsonObject("entrypoints");
        // Each entry is read as a plain class name; Fabric also accepts objects with an adapter
        // and value, which would fail here.
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitialize();
        }
        // Client entrypoints run in the same process right after the main ones; Fabric runs them
        // only on a physical client.
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitializeClient();
        }
        EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context());
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        CommandRegistrationCallback.EVENT.listeners().forEach(listener -> listener.register(dispatcher, null, null));
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = new ServerLevel(server);
        for (int x = -16; x <= 16; x++) {
            for (int z = -16; z <= 16; z++) {
                place(level, x, 63, z, Blocks.GRASS_BLOCK);
            }
        }
        for (int y = 64; y <= 67; y++) {
            place(level, 7, y, 6, y < 67 ? Blocks.OAK_LOG : Blocks.OAK_LEAVES);
        }
        place(level, -2, 63, 3, Blocks.COAL_ORE);
        place(level, 3, 63, -4, Blocks.IRON_ORE);
        ServerPlayer player = new ServerPlayer(level, "Player", 4, message -> System.out.println(message.getString()));
        player.setPos(0.5D, 64.0D, 0.5D);
        level.addFreshEntity(player);
        Path world = Path.of("world", "entities.json");
        load(level, world);

        Scanner input = new Scanner(System.in);
        Thread reader = new Thread(() -> {
            String line;
            while (input.hasNextLine() && !(line = input.nextLine()).trim().equals("stop")) {
                String command = line.startsWith("/") ? line.substring(1) : line;
                server.execute(() -> {
                    try {
                        dispatcher.execute(command, new CommandSourceStack(player));
                    } catch (CommandSyntaxException e) {
                        System.out.println(e.getMessage());
                    }
                });
            }
        });
        reader.start();
        // Sleeps a fixed 50 ms after each tick, so slow ticks lengthen the interval; Minecraft's
        // server loop schedules ticks against the clock.
        while (reader.isAlive()) {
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

    /**
     * Writes all typed entities as one JSON array in one file; Minecraft stores entities as NBT in
     * per-region files.
     */
    public static void save(ServerLevel level, Path world) throws IOException {
        JsonArray entities = new JsonArray();
        for (Entity entity : level.getAllEntities()) {
            if (entity.getType() != null) {
                JsonObject saved = new JsonObject();
                saved.addProperty("id", BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()).toString());
                entity.saveWithoutId(new ValueOutput(saved));
                entities.add(saved);
            }
        }
        Files.createDirectories(world.getParent());
        Files.writeString(world, entities.toString());
    }

    public static void load(ServerLevel level, Path world) throws IOException {
        for (JsonElement element : Files.exists(world) ? JsonParser.parseString(Files.readString(world)).getAsJsonArray() : new JsonArray()) {
            Entity entity = BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.parse(element.getAsJsonObject().get("id").getAsString())).create(level);
            entity.load(new ValueInput(element.getAsJsonObject()));
            level.addFreshEntity(entity);
        }
    }
}
