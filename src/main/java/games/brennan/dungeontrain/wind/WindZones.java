package games.brennan.dungeontrain.wind;

import games.brennan.dungeontrain.worldgen.WorldGenCycle;

/**
 * Where the sky is the End's. The band is the second half of each lap: none
 * in the first half, then a linear ramp up over {@link #FADE_PERIODS} of the
 * period, full, and a ramp down over the same width to the lap's end.
 */
public final class WindZones {

    /** The fade width as a fraction of the period. */
    static final double FADE_PERIODS = 1.0 / 16;

    private WindZones() {}

    /** How much of the sky over {@code x} is the End's, 0..1. */
    public static double endSkyAt(int x) {
        int period = WorldGenCycle.fromConfig().period();
        double fade = period * FADE_PERIODS;
        int at = Math.floorMod(x, period);
        return Math.max(0.0, Math.min(1.0, Math.min(at - period / 2, period - at) / fade));
    }
}
