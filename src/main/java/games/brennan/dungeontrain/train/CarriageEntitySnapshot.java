package games.brennan.dungeontrain.train;

import games.brennan.dungeontrain.ship.ManagedShip;
import games.brennan.dungeontrain.ship.sable.SableManagedShip;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;

import org.joml.Vector3d;

/** Whether an entity lies within a carriage's footprint in its ship's plot space. */
public final class CarriageEntitySnapshot {

    private CarriageEntitySnapshot() {}

    /** {@code e}'s position, taken into the ship's plot space, lies in the carriage starting at {@code origin}. */
    public static boolean inFootprint(final ManagedShip ship, final BlockPos origin, final CarriageDims dims, final Entity e) {
        final Vector3d plot = ((SableManagedShip) ship).subLevel().logicalPose()
                .transformPositionInverse(new Vector3d(e.getX(), e.getY(), e.getZ()), new Vector3d());
        return inFootprint(origin, dims, plot.x - origin.getX(), plot.y - origin.getY(), plot.z - origin.getZ());
    }

    /**
     * Offsets from {@code origin} lie in the carriage's cells: low edge in, high
     * edge out, so a point on a shared face belongs to exactly one carriage.
     */
    public static boolean inFootprint(final BlockPos origin, final CarriageDims dims,
                                      final double dx, final double dy, final double dz) {
        return dx >= 0 && dx < dims.length() && dy >= 0 && dy < dims.height() && dz >= 0 && dz < dims.width();
    }
}
