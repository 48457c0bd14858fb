package games.brennan.dungeontrain.wind;

import dev.ryanhcode.sable.sublevel.SubLevel;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;

import org.joml.Vector3d;

/**
 * Whether a player is sheltered inside a carriage. The carriage's blocks lie in
 * its plot region, so the player is taken into plot space and the blocks
 * around them there are read.
 */
public final class TrainExposure {

    private TrainExposure() {}

    /**
     * True when, in the carriage's plot region, there is a block somewhere above
     * the player's head and on both sides across the direction of travel
     * (-z and +z) at the player's height.
     */
    public static boolean enclosed(SubLevel subLevel, ServerPlayer player) {
        Vector3d feet = subLevel.logicalPose().transformPositionInverse(
                new Vector3d(player.getX(), player.getY(), player.getZ()), new Vector3d());
        int x = Mth.floor(feet.x), y = Mth.floor(feet.y), z = Mth.floor(feet.z);
        int head = Mth.floor(feet.y + player.getEyeY() - player.getY());
        Level level = player.level();
        return blockAlong(level, subLevel, new BlockPos.MutableBlockPos(x, head + 1, z), 1, 0)
                && blockAlong(level, subLevel, new BlockPos.MutableBlockPos(x, y, z - 1), 0, -1)
                && blockAlong(level, subLevel, new BlockPos.MutableBlockPos(x, y, z + 1), 0, 1);
    }

    /** Whether a non-air block lies from {@code p} on, stepping by (0, dy, dz), within the plot region. */
    private static boolean blockAlong(Level level, SubLevel subLevel, BlockPos.MutableBlockPos p, int dy, int dz) {
        for (; subLevel.plotContains(p.getX(), p.getY(), p.getZ()); p.move(0, dy, dz)) {
            if (!level.getBlockState(p).isAir()) return true;
        }
        return false;
    }
}
