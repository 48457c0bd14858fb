package games.brennan.dungeontrain.compat;

import java.lang.reflect.Field;

/**
 * Whether Replay Mod is playing a replay. Replay Mod is optional, so it is read by reflection:
 * {@code ReplayModReplay.instance.getReplayHandler()} is non-null while a replay plays.
 */
public final class ReplayModRecordingProbe {

    /** Replay Mod's static instance field; null when Replay Mod is absent. */
    private static final Field INSTANCE = find();

    private ReplayModRecordingProbe() {}

    private static Field find() {
        try {
            return Class.forName("com.replaymod.replay.ReplayModReplay").getField("instance");
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** True while Replay Mod plays a replay; false when it is absent or idle. */
    public static boolean isReplaying() {
        if (INSTANCE == null) return false;
        try {
            Object mod = INSTANCE.get(null);
            return mod != null && mod.getClass().getMethod("getReplayHandler").invoke(mod) != null;
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }
}
