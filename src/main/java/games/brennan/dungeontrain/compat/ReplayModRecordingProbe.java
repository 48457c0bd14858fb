package games.brennan.dungeontrain.compat;

import com.mojang.logging.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.slf4j.Logger;

/**
 * Whether Replay Mod is playing a replay. Replay Mod is optional, so it is read by reflection:
 * {@code ReplayModReplay.instance.getReplayHandler()} is non-null while a replay plays.
 */
public final class ReplayModRecordingProbe {

    private static final Logger LOGGER = LogUtils.getLogger();
    private static final String REPLAY_CLASS = "com.replaymod.replay.ReplayModReplay";

    private static boolean looked;
    /** Replay Mod's static instance field and its handler getter; null when Replay Mod is absent or unreadable. */
    private static Field instance;
    private static Method getReplayHandler;

    private ReplayModRecordingProbe() {}

    /** True while Replay Mod plays a replay; false when it is absent, idle or unreadable. Never throws. */
    public static boolean isReplaying() {
        if (!looked) {
            looked = true;
            try {
                Class<?> replay = Class.forName(REPLAY_CLASS);
                instance = replay.getField("instance");
                getReplayHandler = replay.getMethod("getReplayHandler");
            } catch (ClassNotFoundException e) {
                // Replay Mod is not installed.
            } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                instance = null;
                LOGGER.warn("[DungeonTrain] Replay Mod found but its replay state can't be read; camera features won't step back: {}", e.toString());
            }
        }
        if (getReplayHandler == null) return false;
        try {
            Object mod = instance.get(null);
            return mod != null && getReplayHandler.invoke(mod) != null;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return false;
        }
    }
}
