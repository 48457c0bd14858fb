// Stand-in for Sable's BoundingBox3d.
package dev.ryanhcode.sable.companion.math;

import net.minecraft.core.BlockPos;
import org.joml.primitives.AABBd;

public class BoundingBox3d extends AABBd {
    public BoundingBox3d(BlockPos pos) {
        super(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1);
    }

    /** Grows by {@code by} on every side into {@code dest}. */
    public BoundingBox3d expand(double by, BoundingBox3d dest) {
        dest.setMin(minX - by, minY - by, minZ - by);
        dest.setMax(maxX + by, maxY + by, maxZ + by);
        return dest;
    }
}
