package games.brennan.dungeontrain.ship.sable;

import java.util.function.LongPredicate;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.level.ChunkPos;

/**
 * Fallback helpers for an entity's on-position: the block below its feet and
 * whether the chunk holding a position is loaded.
 */
public final class OnPosFallback {

    private OnPosFallback() {}

    /** The {@code (floor(x), floor(y - yOffset), floor(z))} block position. */
    public static BlockPos unsupported(final double x, final double y, final double z, final float yOffset) {
        return new BlockPos(Mth.floor(x), Mth.floor(y - yOffset), Mth.floor(z));
    }

    /**
     * Whether the chunk containing {@code pos} is loaded, tested with the chunk
     * coordinates {@code pos >> 4}; the arithmetic shift floors negatives as
     * well.
     */
    public static boolean chunkLoadedFor(final BlockPos pos, final LongPredicate isChunkLoaded) {
        return isChunkLoaded.test(ChunkPos.asLong(pos.getX() >> 4, pos.getZ() >> 4));
    }
}
