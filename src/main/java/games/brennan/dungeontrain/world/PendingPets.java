package games.brennan.dungeontrain.world;

import com.mojang.logging.LogUtils;

import games.brennan.dungeontrain.train.CarriagePets;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.LevelResource;

import org.slf4j.Logger;

/**
 * Pets rescued from removed carriages while their owner was offline, kept per
 * world in {@code <world>/data/dungeontrain_pending_pets.dat} (owner UUID ->
 * list of stored pets) so they survive a restart until the owner logs in.
 */
public final class PendingPets {

    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Map<MinecraftServer, PendingPets> BY_SERVER = new WeakHashMap<>();

    private final Path file;
    private final CompoundTag byOwner;

    private PendingPets(final Path file, final CompoundTag byOwner) {
        this.file = file;
        this.byOwner = byOwner;
    }

    /** The bank of {@code level}'s world (one per world, whatever the dimension). */
    public static synchronized PendingPets get(final ServerLevel level) {
        return BY_SERVER.computeIfAbsent(level.getServer(), server -> {
            final Path file = server.getWorldPath(LevelResource.ROOT).resolve("data/dungeontrain_pending_pets.dat");
            CompoundTag tag = null;
            try {
                tag = NbtIo.read(file);
            } catch (final IOException e) {
                LOGGER.warn("[DungeonTrain] Pending pets file {} could not be read: {}", file, e.toString());
            }
            return new PendingPets(file, tag == null ? new CompoundTag() : tag);
        });
    }

    /** Banks {@code pet} for {@code owner}. */
    public synchronized void add(final UUID owner, final CompoundTag pet) {
        final ListTag pets = byOwner.getList(owner.toString(), 10);
        pets.add(pet.copy());
        byOwner.put(owner.toString(), pets);
        save();
    }

    /** At login: respawns the owner's banked pets beside them and drops them from the bank. */
    public static void handBack(final ServerPlayer owner) {
        final PendingPets bank = get(owner.serverLevel());
        final ListTag pets;
        synchronized (bank) {
            pets = bank.byOwner.getList(owner.getUUID().toString(), 10);
            if (pets.isEmpty()) return;
            bank.byOwner.remove(owner.getUUID().toString());
            bank.save();
        }
        for (int i = 0; i < pets.size(); i++) CarriagePets.respawnBeside(pets.getCompound(i), owner);
    }

    private void save() {
        try {
            Files.createDirectories(file.getParent());
            NbtIo.write(byOwner, file);
        } catch (final IOException e) {
            LOGGER.warn("[DungeonTrain] Pending pets file {} could not be written: {}", file, e.toString());
        }
    }
}
