// Stand-in for Minecraft's ServerChunkCache: which chunks are loaded (the host keeps all of them loaded).
package net.minecraft.server.level;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.LevelChunk;

public class ServerChunkCache {
    public LevelChunk getChunkNow(int x, int z) {
        // Never null here; Minecraft returns null for a chunk that is not loaded.
        return new LevelChunk(new ChunkPos(x, z));
    }
}
