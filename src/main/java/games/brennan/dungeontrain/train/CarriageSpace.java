package games.brennan.dungeontrain.train;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.AABB;

import org.joml.primitives.AABBdc;

/**
 * The world space taken by carriages. Their blocks live in Sable's plot area,
 * so a collision check at their world position sees air; this fills that gap.
 */
public final class CarriageSpace {

    private CarriageSpace() {}

    /** Whether {@code box} meets the world box of any of the level's carriages. */
    public static boolean overlapsAnyCarriage(ServerLevel level, AABB box) {
        for (Trains.Carriage c : Trains.allCarriages(level)) {
            AABBdc b = c.ship().worldAABB();
            if (box.intersects(new AABB(b.minX(), b.minY(), b.minZ(), b.maxX(), b.maxY(), b.maxZ()))) return true;
        }
        return false;
    }
}
