// Stand-in for Minecraft's server: its overworld, players, save folder and tick loop (events fired as NeoForge would).
package net.minecraft.server;

import java.nio.file.Path;
import java.util.Queue;
import java.util.concurrent.*;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.*;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.*;

public class MinecraftServer implements Executor {
    private final Path worldDir;
    private final RegistryAccess registryAccess;
    /**
     * One level only; Minecraft also creates the Nether and the End.
     */
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public MinecraftServer(Path worldDir, RegistryAccess registryAccess) {
        this.worldDir = worldDir;
        this.registryAccess = registryAccess;
        overworld = new ServerLevel(this, Level.OVERWORLD, registryAccess);
    }
    public RegistryAccess registryAccess() { return registryAccess; }
    public ServerLevel overworld() { return overworld; }
    public PlayerList getPlayerList() { return playerList; }
    public Path getWorldPath(LevelResource resource) { return worldDir.resolve(resource.id()).normalize(); }
    @Override public void execute(Runnable task) { tasks.add(task); }

    /** A player joins: placed in the level, listed, then the login event. */
    public void login(ServerPlayer player) {
        player.serverLevel().addFreshEntity(player);
        playerList.getPlayers().add(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public void logout(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        playerList.getPlayers().remove(player);
        player.serverLevel().removeEntity(player);
    }

    /** One server tick: queued work, the level (the host has one), then each player. */
    public void tick() {
        // No ServerTickEvent and no Pre tick events fire here, unlike NeoForge.
        for (Runnable r; (r = tasks.poll()) != null; ) r.run();
        overworld.tick();
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(overworld));
        for (ServerPlayer p : playerList.getPlayers()) NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(p));
    }
}
