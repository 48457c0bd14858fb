package games.brennan.dungeontrain.train;

import java.util.function.LongPredicate;

import net.minecraft.util.Mth;
import net.minecraft.world.level.ChunkPos;

/**
 * Pure geometry and routing for entities wedged under a carriage's floor:
 * whether an entity is wedged, where it goes, which spots beside the carriage
 * to try, and whether the chunks a collision scan touches are loaded.
 */
public final class WedgedUnderFloor {

    /** How far below the deck an entity's feet must be to count as wedged. */
    static final double BELOW_DECK_BLOCKS = 0.5;

    /** Extra gap between an ejected entity and the carriage's side. */
    static final double SIDE_CLEARANCE = 0.05;

    /** How far below a spot beside the carriage ground is searched for. */
    static final int MAX_SAFE_DROP_BLOCKS = 3;

    /** Where a wedged entity goes: to its online owner, else beside the carriage. */
    public enum Route {
        TO_OWNER,
        BESIDE
    }

    private WedgedUnderFloor() {}

    public static Route route(final boolean ownedPet, final boolean ownerOnline) {
        return ownedPet && ownerOnline ? Route.TO_OWNER : Route.BESIDE;
    }

    /**
     * Whether an entity counts as wedged under a carriage's floor: inside the
     * footprint horizontally, feet more than {@link #BELOW_DECK_BLOCKS} below
     * the deck ({@code cMinY + 1}) and eyes above {@code cMinY}.
     */
    public static boolean isWedged(final double x, final double feetY, final double z, final double eyeY,
                                   final double cMinX, final double cMinY, final double cMinZ,
                                   final double cMaxX, final double cMaxZ) {
        final boolean inFootprint = x > cMinX && x < cMaxX && z > cMinZ && z < cMaxZ;
        final double deckY = cMinY + 1;
        final boolean inBand = feetY < deckY - BELOW_DECK_BLOCKS && eyeY > cMinY;
        return inFootprint && inBand;
    }

    /**
     * The two spots just outside the footprint as {@code x, z} pairs, nearer
     * side first. They lie across the axis of travel, or, when the carriage is
     * stationary, across the axis whose side is nearer.
     */
    public static double[] sideTargets(final double bodyX, final double bodyZ, final double halfWidth,
                                       final double cMinX, final double cMinZ, final double cMaxX, final double cMaxZ,
                                       final double velX, final double velZ) {
        final boolean acrossZ = velX == 0 && velZ == 0
                ? Math.min(bodyZ - cMinZ, cMaxZ - bodyZ) <= Math.min(bodyX - cMinX, cMaxX - bodyX)
                : Math.abs(velX) >= Math.abs(velZ);
        final double out = halfWidth + SIDE_CLEARANCE;
        if (acrossZ) {
            final double low = cMinZ - out, high = cMaxZ + out;
            final boolean lowFirst = bodyZ - cMinZ <= cMaxZ - bodyZ;
            return lowFirst ? new double[]{bodyX, low, bodyX, high} : new double[]{bodyX, high, bodyX, low};
        }
        final double low = cMinX - out, high = cMaxX + out;
        final boolean lowFirst = bodyX - cMinX <= cMaxX - bodyX;
        return lowFirst ? new double[]{low, bodyZ, high, bodyZ} : new double[]{high, bodyZ, low, bodyZ};
    }

    /**
     * Whether every chunk a collision scan over the given box touches is
     * loaded: the box bounds widened by 1e-7, floored, extended by one block
     * on each side, then shifted by four into chunk coordinates.
     */
    public static boolean collisionChunksLoaded(final double minX, final double minZ,
                                                final double maxX, final double maxZ,
                                                final LongPredicate isLoaded) {
        final double eps = 1.0E-7;
        final int cMinX = Mth.floor(minX - eps) - 1 >> 4, cMaxX = Mth.floor(maxX + eps) + 1 >> 4;
        final int cMinZ = Mth.floor(minZ - eps) - 1 >> 4, cMaxZ = Mth.floor(maxZ + eps) + 1 >> 4;
        for (int cx = cMinX; cx <= cMaxX; cx++) {
            for (int cz = cMinZ; cz <= cMaxZ; cz++) {
                if (!isLoaded.test(ChunkPos.asLong(cx, cz))) return false;
            }
        }
        return true;
    }

}
