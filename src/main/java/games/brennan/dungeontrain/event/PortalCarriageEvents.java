package games.brennan.dungeontrain.event;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.sublevel.SubLevel;

import games.brennan.dungeontrain.train.Trains;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

/** When players last touched each carriage (placed, broke or used a block in it), so idle carriages can be told apart. */
public final class PortalCarriageEvents {

    /** Carriage sub-level id -> game time of its last touch. */
    private static final Map<UUID, Long> LAST_TOUCHED = new HashMap<>();

    private PortalCarriageEvents() {}

    /**
     * Stamps the current game time on the carriage whose blocks hold {@code pos}; nothing when none does.
     * A carriage's blocks live in its sub-level's plot, so that is where edits on it happen.
     */
    public static void markTouchedAt(ServerLevel level, BlockPos pos) {
        SubLevel sub = Sable.HELPER.getContaining(level, new Vec3(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5));
        if (sub == null) return;
        for (Trains.Carriage carriage : Trains.allCarriages(level)) {
            if (carriage.ship().subLevelId().equals(sub.getUniqueId())) {
                LAST_TOUCHED.put(sub.getUniqueId(), level.getGameTime());
                return;
            }
        }
    }

    /** The game time the carriage was last touched, or -1 when never. */
    public static long lastTouched(UUID subLevelId) {
        return LAST_TOUCHED.getOrDefault(subLevelId, -1L);
    }
}
