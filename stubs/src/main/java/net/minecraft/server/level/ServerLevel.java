// Stand-in for Minecraft's ServerLevel: a level on the server, with its chunk cache and players.
package net.minecraft.server.level;

import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import java.util.*;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource = new ServerChunkCache();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, RegistryAccess registryAccess) {
        super(dimension, registryAccess);
        this.server = server;
    }
    @Override public boolean isClientSide() { return false; }
    public MinecraftServer getServer() { return server; }
    public ServerChunkCache getChunkSource() { return chunkSource; }
    public List<ServerPlayer> players() {
        return entities.stream().filter(e -> e instanceof ServerPlayer).map(e -> (ServerPlayer) e).toList();
    }
    public Entity getEntity(UUID id) {
        for (Entity e : entities) if (e.getUUID().equals(id)) return e;
        return null;
    }
    public void addFreshEntityWithPassengers(Entity entity) { entity.getSelfAndPassengers().forEach(this::addFreshEntity); }

    /** Refuses the whole cluster when any UUID is already in the level. */
    public boolean tryAddFreshEntityWithPassengers(Entity entity) {
        Set<UUID> ids = new HashSet<>();
        if (entity.getSelfAndPassengers().anyMatch(e -> getEntity(e.getUUID()) != null || !ids.add(e.getUUID()))) return false;
        addFreshEntityWithPassengers(entity);
        return true;
    }

    /** One game tick: the clock, then Sable's sub-levels. */
    public void tick() {
        gameTime++;
        SubLevelContainer.getContainer(this).tick(this);
        // Only tickCount advances; entities are not otherwise ticked as in Minecraft.
        for (Entity e : List.copyOf(entities)) e.tickCount++;
    }
}
