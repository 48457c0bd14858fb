package games.brennan.dungeontrain.worldgen;

import games.brennan.dungeontrain.config.DungeonTrainConfig;

/**
 * The world's generation cycle: it repeats in laps of {@code period} blocks
 * along +x from x = 0 (lap 0 is [0, period)); x below 0 falls in negative laps.
 */
public record WorldGenCycle(int period) {

    /** The cycle with the server config's period. */
    public static WorldGenCycle fromConfig() {
        return new WorldGenCycle(DungeonTrainConfig.getCyclePeriod());
    }

    /** The lap holding {@code x}. */
    public int cycleIndex(int x) {
        return Math.floorDiv(x, period);
    }

    /** The x at which lap {@code n} starts. */
    public long lapStartX(int n) {
        return (long) n * period;
    }

    /** How far {@code x} lies behind x = 0; negative (-1) when it does not lie behind. */
    public long reverseDistance(int x) {
        return x < 0 ? -(long) x : -1L;
    }
}
