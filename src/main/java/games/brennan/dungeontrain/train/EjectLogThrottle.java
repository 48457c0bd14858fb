package games.brennan.dungeontrain.train;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs an entity's repeated ejections once per {@link #WINDOW_TICKS}: an entity
 * wedged again every tick would otherwise flood the log. One per level.
 */
public final class EjectLogThrottle {

    /** Ticks after a logged record during which that entity's records are suppressed. */
    static final long WINDOW_TICKS = 200L;

    /** Per entity id: {game time of its last logged record, records suppressed since}. */
    private final Map<Integer, long[]> entries = new HashMap<>();

    /**
     * Records one event for the entity. Returns {@code -1} when it falls within
     * the window of the entity's last logged record (it is counted); otherwise
     * it is to be logged, and the result is how many of that entity's records
     * were suppressed since its last logged one ({@code 0} for the first).
     */
    public int record(int entityId, long gameTime) {
        long[] e = entries.get(entityId);
        if (e != null && gameTime - e[0] < WINDOW_TICKS) {
            e[1]++;
            return -1;
        }
        // Forget entities whose window has closed with nothing left to report.
        entries.values().removeIf(o -> gameTime - o[0] >= WINDOW_TICKS && o[1] == 0);
        entries.put(entityId, new long[] {gameTime, 0});
        return e == null ? 0 : (int) e[1];
    }
}
