package games.brennan.dungeontrain.train;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

/**
 * The carriage instances placed in each sub-level's plot, so code holding only a
 * sub-level (an unloading or removed carriage) can find the carriages in it.
 */
public final class SharedCarriageRegistry {

    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Map<UUID, List<Instance>> BY_SUB_LEVEL = new ConcurrentHashMap<>();

    private SharedCarriageRegistry() {}

    /** One carriage in a sub-level's plot. */
    public static final class Instance {
        /** The carriage's low corner in plot (shipyard) space. */
        public final BlockPos shipyardOrigin;
        public final CarriageDims dims;
        @Nullable private final UUID relayId;

        Instance(final BlockPos shipyardOrigin, final CarriageDims dims, @Nullable final UUID relayId) {
            this.shipyardOrigin = shipyardOrigin;
            this.dims = dims;
            this.relayId = relayId;
        }

        /** The relay this carriage drifts with, or {@code null} when it has none. */
        @Nullable
        public UUID relayId() {
            return relayId;
        }

        /** Queues the carriage at {@code origin} for its relay to pick up. */
        public void enqueue(final BlockPos origin) {
            LOGGER.info("[DungeonTrain] Carriage at {} queued for relay {}", origin.toShortString(), relayId);
        }
    }

    /** Records a carriage placed at {@code shipyardOrigin} in the plot of sub-level {@code subLevelId}. */
    public static Instance register(final UUID subLevelId, final BlockPos shipyardOrigin, final CarriageDims dims,
                                    @Nullable final UUID relayId) {
        final Instance inst = new Instance(shipyardOrigin, dims, relayId);
        BY_SUB_LEVEL.computeIfAbsent(subLevelId, id -> new ArrayList<>()).add(inst);
        return inst;
    }

    public static boolean hasSubLevel(final UUID subLevelId) {
        return BY_SUB_LEVEL.containsKey(subLevelId);
    }

    /** The carriage instances of that sub-level; empty when none. */
    public static List<Instance> bySubLevel(final UUID subLevelId) {
        return BY_SUB_LEVEL.getOrDefault(subLevelId, List.of());
    }
}
