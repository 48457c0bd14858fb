package games.brennan.dungeontrain.portal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

/**
 * The portal twin space: a band of the overworld far east where a portal's copy of its source area lives.
 * It sits well inside the world border and away from Sable's plots, which lie far out along z.
 */
public final class PortalTwinSpace {

    /** Where the twin space starts along x; a twin block mirrors the source block {@code ORIGIN_X} blocks west of it. */
    public static final int ORIGIN_X = 16_000_000;

    private PortalTwinSpace() {}

    /** Whether {@code (x, y)} lies in the twin space: overworld, x at or past the origin, within build height. */
    public static boolean isInside(ServerLevel level, int x, double y) {
        return level.dimension() == Level.OVERWORLD && x >= ORIGIN_X
            && y >= level.getMinBuildHeight() && y < level.getMaxBuildHeight();
    }
}
