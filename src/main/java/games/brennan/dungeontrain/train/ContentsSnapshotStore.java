/*
 * Loads the saved contents of one sub-level from an NBT file under the world root and turns its
 * Entities list into a ContentsEntitySnapshot. A missing file or an I/O failure yields null, and
 * only the failure is logged.
 */
package games.brennan.dungeontrain.train;

import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.LevelResource;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

/** Reads the contents snapshot kept for a sub-level in {@code <world>/data/dungeontrain/contents/<id>.dat}. */
public final class ContentsSnapshotStore {

    private static final Logger LOGGER = LogUtils.getLogger();

    private ContentsSnapshotStore() {}

    /** The snapshot of {@code subLevelId}, or {@code null} when there is none or it cannot be read. */
    @Nullable
    public static ContentsEntitySnapshot read(final ServerLevel level, final UUID subLevelId) {
        // The sub-level's UUID string is the file name, so each sub-level maps to at most one
        // snapshot file.
        final Path file = level.getServer().getWorldPath(LevelResource.ROOT)
                .resolve("data/dungeontrain/contents/" + subLevelId + ".dat");
        try {
            final CompoundTag root = NbtIo.read(file);
            if (root == null) return null;
            // Type 10 is NBT's compound tag id, so only compound entries are taken; a missing key
            // gives an empty list and so an empty snapshot, not null.
            final ListTag list = root.getList("Entities", 10);
            final List<CompoundTag> entities = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) entities.add(list.getCompound(i));
            return new ContentsEntitySnapshot(entities);
        } catch (final IOException e) {
            LOGGER.warn("[DungeonTrain] Contents snapshot {} could not be read: {}", file, e.toString());
            return null;
        }
    }
}
