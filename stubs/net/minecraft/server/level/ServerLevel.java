// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final List<Entity> entities = new ArrayList<>();

    public ServerLevel(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    public List<Entity> getAllEntities() {
        return List.copyOf(entities);
    }

    @Override
    public List<ServerPlayer> players() {
        // Players have a null type in these stubs, so a null type filter picks them out, but
        // Minecraft keeps players in a separate list.
        return getEntities(null, ServerPlayer.class::isInstance).stream().map(ServerPlayer.class::cast).toList();
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> List<T> getEntities(EntityType<T> type, Predicate<? super T> filter) {
        return entities.stream().filter(entity -> entity.getType() == type).map(entity -> (T) entity).filter(filter).toList();
    }

    public void tick() {
        getAllEntities().stream().filter(entities::contains).forEach(Entity::tick);
    }
}
