/*
 * Keeps, per player UUID, the set of biome ids the player has earned, backed by a JSON file with a
 * "biomes" list. biomes reads the file once into a concurrent cache, and addAll swaps in a larger
 * unmodifiable copy and hands the write to the IO pool. save unions the given set with what is on
 * disk and writes through a temp file. A file that can't be read is renamed aside rather than
 * overwritten, and evict drops the cached set so the next call rereads disk.
 */
package games.brennan.dungeontrain.advancement;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import games.brennan.dungeontrain.data.PlayerDataPaths;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.Util;
import net.minecraft.resources.ResourceLocation;

import org.slf4j.Logger;

/**
 * Terra Omnia biomes per player in {@code <uuid>-biomes.json}, stored as the
 * biome keys alone. Read once, cached, patched on earn, and merged with the
 * file on disk before every write.
 */
public final class GlobalBiomeProgress {

    private static final Logger LOGGER = LogUtils.getLogger();

    /** Appended to the player's UUID to name the file in the stats directory. */
    private static final String FILE_NAME_SUFFIX = "-biomes.json";

    /**
     * The "biomes" field is optional with an empty default, so a file without that key parses as
     * an empty set rather than an error.
     */
    private record Data(List<ResourceLocation> biomes) {
        static final Codec<Data> CODEC = RecordCodecBuilder.create(
            in -> in.group(ResourceLocation.CODEC.listOf().optionalFieldOf("biomes", List.of())
                .forGetter(Data::biomes)).apply(in, Data::new));
    }

    /**
     * Cached sets are never mutated in place; updates replace the whole value, which lets readers
     * hold a set without locking.
     */
    private static final Map<UUID, Set<ResourceLocation>> CACHE = new ConcurrentHashMap<>();

    private GlobalBiomeProgress() {}

    static Path file(UUID uuid) {
        return PlayerDataPaths.dir("stats").resolve(uuid + FILE_NAME_SUFFIX);
    }

    /** Lazy disk read the first time a player's set is touched. */
    public static Set<ResourceLocation> biomes(UUID uuid) {
        return CACHE.computeIfAbsent(uuid, GlobalBiomeProgress::load);
    }

    /** Records every id; {@code true} when something was new. Disk happens after. */
    public static boolean addAll(UUID uuid, Collection<ResourceLocation> ids) {
        Set<ResourceLocation> have = biomes(uuid);
        // An empty ids collection, or one already fully cached, returns false and schedules no
        // write.
        if (have.containsAll(ids)) return false;
        // compute rebuilds atomically for this key, so two concurrent addAll calls can't drop each
        // other's ids; old is null if evict ran in between, in which case the file is reloaded.
        Set<ResourceLocation> grown = CACHE.compute(uuid, (k, old) -> {
            Set<ResourceLocation> next = new LinkedHashSet<>(old != null ? old : load(k));
            next.addAll(ids);
            return Collections.unmodifiableSet(next);
        });
        // The grown snapshot is saved later on another thread, so true is returned before the file
        // is written.
        Util.ioPool().execute(() -> save(uuid, grown));
        return true;
    }

    public static void evict(UUID uuid) {
        CACHE.remove(uuid);
    }

    private static Set<ResourceLocation> load(UUID uuid) {
        Set<ResourceLocation> read = read(file(uuid));
        // An unreadable file starts as an empty cached set; save later moves that file aside
        // before writing.
        return read != null ? read : Set.of();
    }

    /** Null when the file exists but can't be read or parsed, so it is not
     *  overwritten as if the set were empty. */
    private static Set<ResourceLocation> read(Path path) {
        // A missing file is a normal first-time case, not an error.
        if (!Files.isRegularFile(path)) return Set.of();
        try (Reader reader = Files.newBufferedReader(path)) {
            JsonElement element = JsonParser.parseReader(reader);
            DataResult<Data> result = Data.CODEC.parse(JsonOps.INSTANCE, element);
            if (result.error().isPresent()) {
                LOGGER.error("[DungeonTrain] GlobalBiomeProgress: parse failed for {}: {}",
                    path, result.error().get().message());
                return null;
            }
            // LinkedHashSet keeps file order and drops repeats, so a list [a, b, a] loads as {a,
            // b}.
            return result.result().map(d -> Collections.unmodifiableSet(new LinkedHashSet<>(d.biomes()))).orElse(Set.of());
        } catch (IOException | RuntimeException e) {
            LOGGER.error("[DungeonTrain] GlobalBiomeProgress: couldn't read {}: {}", path, e.toString());
            return null;
        }
    }

    private static void keepUnreadable(Path path) {
        Path aside = path.resolveSibling(path.getFileName()
            + ".unreadable-" + System.currentTimeMillis());
        try {
            Files.move(path, aside);
            LOGGER.error("[DungeonTrain] GlobalBiomeProgress: kept unreadable {} as {}", path, aside);
        } catch (IOException e) {
            LOGGER.error("[DungeonTrain] GlobalBiomeProgress: couldn't move unreadable {} aside: {}", path, e.toString());
        }
    }

    /**
     * Synchronized so pool tasks run their read, merge and write one at a time and never overwrite
     * each other's ids.
     */
    private static synchronized void save(UUID uuid, Set<ResourceLocation> biomes) {
        Path path = file(uuid);
        // Merging with disk keeps ids another save already wrote; disk {a} plus cached {b} writes
        // {a, b}.
        Set<ResourceLocation> onDisk = read(path);
        if (onDisk == null) {
            keepUnreadable(path);
            onDisk = Set.of();
        }
        Set<ResourceLocation> merged = new LinkedHashSet<>(onDisk);
        merged.addAll(biomes);
        DataResult<JsonElement> result = Data.CODEC.encodeStart(JsonOps.INSTANCE, new Data(List.copyOf(merged)));
        if (result.error().isPresent()) {
            LOGGER.error("[DungeonTrain] GlobalBiomeProgress: encode failed: {}", result.error().get().message());
            return;
        }
        // Writing to a sibling temp file then moving it means the real file is replaced whole,
        // with a plain replacing move when the file system refuses an atomic one.
        Path tmp = path.resolveSibling(path.getFileName() + ".tmp");
        try {
            Files.createDirectories(path.getParent());
            try (Writer writer = Files.newBufferedWriter(tmp)) {
                writer.write(result.result().orElseThrow().toString());
            }
            try {
                Files.move(tmp, path, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            } catch (IOException atomicFailed) {
                Files.move(tmp, path, StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            LOGGER.error("[DungeonTrain] GlobalBiomeProgress: couldn't write {}: {}", path, e.toString());
        }
    }
}
