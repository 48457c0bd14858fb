package games.brennan.dungeontrain.advancement;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.mojang.logging.LogUtils;

import games.brennan.dungeontrain.data.PlayerDataPaths;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceLocation;

import org.slf4j.Logger;

/**
 * Earned advancement ids per player, kept across worlds in
 * {@code achievements/<uuid>.json} as {@code {"<partition>": ["ns:path", ...]}}.
 */
public final class GlobalAchievementStore {

    private static final Logger LOGGER = LogUtils.getLogger();

    private GlobalAchievementStore() {}

    static Path file(UUID uuid) {
        return PlayerDataPaths.dir("achievements").resolve(uuid + ".json");
    }

    /** The ids earned under {@code partition}; empty when there is no file or no such partition. */
    public static Set<ResourceLocation> read(UUID uuid, String partition) {
        JsonObject root = load(file(uuid));
        if (root == null || !(root.get(partition) instanceof JsonArray ids)) return Set.of();
        return ids.asList().stream().map(id -> ResourceLocation.tryParse(id.getAsString()))
            .filter(Objects::nonNull).collect(Collectors.toUnmodifiableSet());
    }

    /** Rewrites the file without {@code id} under {@code partition}; an unreadable file is left alone. */
    public static synchronized void remove(UUID uuid, String partition, ResourceLocation id) {
        Path path = file(uuid);
        JsonObject root = load(path);
        if (root == null || !(root.get(partition) instanceof JsonArray ids)) return;
        if (!ids.remove(new JsonPrimitive(id.toString()))) return;
        try {
            Files.writeString(path, root.toString());
        } catch (IOException e) {
            LOGGER.error("[DungeonTrain] GlobalAchievementStore: couldn't write {}: {}", path, e.toString());
        }
    }

    /** The file's object, an empty one when absent, or null when it can't be read. */
    private static JsonObject load(Path path) {
        if (!Files.isRegularFile(path)) return new JsonObject();
        try (Reader reader = Files.newBufferedReader(path)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException | RuntimeException e) {
            LOGGER.error("[DungeonTrain] GlobalAchievementStore: couldn't read {}: {}", path, e.toString());
            return null;
        }
    }
}
