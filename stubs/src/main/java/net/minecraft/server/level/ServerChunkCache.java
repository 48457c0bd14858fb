// Stand-in for Minecraft's ServerChunkCache: which chunks are loaded (all, unless the host unloads some).
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.LevelChunk;

public class ServerChunkCache {
    private final Set<Long> unloaded = new HashSet<>();

    public LevelChunk getChunkNow(int x, int z) {
        return unloaded.contains(ChunkPos.asLong(x, z)) ? null : new LevelChunk(new ChunkPos(x, z));
    }

    /** Host side: marks a chunk loaded or not. */
    public void setLoaded(int x, int z, boolean loaded) {
        if (loaded) unloaded.remove(ChunkPos.asLong(x, z));
        else unloaded.add(ChunkPos.asLong(x, z));
    }
}
