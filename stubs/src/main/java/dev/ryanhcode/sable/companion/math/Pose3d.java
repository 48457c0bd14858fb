// Stand-in for Sable's Pose3d: where a sub-level's plot sits in the world (a translation; no rotation).
package dev.ryanhcode.sable.companion.math;

import net.minecraft.world.phys.Vec3;
import org.joml.*;

public class Pose3d {
    private final Vector3d offset = new Vector3d();

    public Vector3d offset() { return offset; }
    public Vec3 transformPosition(Vec3 plot) { return new Vec3(plot.x + offset.x, plot.y + offset.y, plot.z + offset.z); }
    public Vector3d transformPosition(Vector3dc plot, Vector3d dest) { return plot.add(offset, dest); }
    public Vector3d transformPositionInverse(Vector3dc world, Vector3d dest) { return world.sub(offset, dest); }
}
