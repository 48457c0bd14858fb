package games.brennan.dungeontrain.train;

/** Which entities count as aboard a carriage. */
public final class ContentsDespawnController {

    private ContentsDespawnController() {}

    /**
     * Carried by the carriage's sub-level, or inside its world box (low edges
     * in, high edges out, as vanilla's {@code AABB.contains}).
     */
    public static boolean isAboard(final boolean carriedBySubLevel, final double x, final double y, final double z,
                                   final double minX, final double minY, final double minZ,
                                   final double maxX, final double maxY, final double maxZ) {
        return carriedBySubLevel
                || (x >= minX && x < maxX && y >= minY && y < maxY && z >= minZ && z < maxZ);
    }
}
