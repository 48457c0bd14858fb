package games.brennan.dungeontrain.client;

import com.mojang.logging.LogUtils;

import games.brennan.dungeontrain.compat.ReplayModRecordingProbe;

import org.slf4j.Logger;

/**
 * One guard for every client-side feature that drives the camera. While a
 * Replay Mod recording is playing back, any feature that moves the camera
 * steps back and lets Replay Mod keep its camera.
 */
public final class ReplayPlaybackGuard {
    private static final Logger LOGGER = LogUtils.getLogger();

    private static boolean loggedSkip;

    private ReplayPlaybackGuard() {}

    /**
     * Whether {@code what} camera move should be skipped because a recording is
     * playing. Logs once, the first time a feature holds back.
     */
    public static boolean skipsCinematic(String what) {
        if (!ReplayModRecordingProbe.isReplaying()) return false;
        if (!loggedSkip) {
            loggedSkip = true;
            LOGGER.info("[DungeonTrain] Replay playback: skipped the recorded {} so Replay Mod keeps its camera", what);
        }
        return true;
    }
}
