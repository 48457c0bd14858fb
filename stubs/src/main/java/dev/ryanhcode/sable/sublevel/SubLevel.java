// Stand-in for Sable's SubLevel: a block region in the plot area, placed in the world by its pose, carrying entities.
package dev.ryanhcode.sable.sublevel;

import dev.ryanhcode.sable.companion.math.Pose3d;
import java.util.*;
import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import org.joml.*;
import org.joml.primitives.*;

public class SubLevel {
    private final UUID id = UUID.randomUUID();
    private final Pose3d pose = new Pose3d();
    private final BlockPos plotMin, plotMax;
    private final Set<Entity> carried = new LinkedHashSet<>();
    private Supplier<Vector3dc> driver = Vector3d::new;
    private boolean removed;

    public SubLevel(BlockPos plotMin, BlockPos plotMax) {
        this.plotMin = plotMin;
        this.plotMax = plotMax;
    }
    public UUID getUniqueId() { return id; }
    public Pose3d logicalPose() { return pose; }
    public boolean isRemoved() { return removed; }
    public void markRemoved() { removed = true; }
    /** Plot blocks span plotMin to plotMax, inclusive. */
    public BlockPos plotMin() { return plotMin; }
    public boolean plotContains(double x, double y, double z) {
        return x >= plotMin.getX() && x < plotMax.getX() + 1 && y >= plotMin.getY() && y < plotMax.getY() + 1
            && z >= plotMin.getZ() && z < plotMax.getZ() + 1;
    }

    /** The plot region's box in world space. */
    public AABBdc boundingBox() {
        Vector3d o = pose.offset();
        return new AABBd(plotMin.getX() + o.x, plotMin.getY() + o.y, plotMin.getZ() + o.z,
            plotMax.getX() + 1 + o.x, plotMax.getY() + 1 + o.y, plotMax.getZ() + 1 + o.z);
    }

    /** The velocity, in blocks a second, the sub-level is driven at each tick. */
    public void setDriver(Supplier<Vector3dc> driver) { this.driver = driver; }
    public Vector3dc velocity() { return driver.get(); }
    public Set<Entity> carried() { return carried; }
}
