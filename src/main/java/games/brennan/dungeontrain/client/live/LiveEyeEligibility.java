package games.brennan.dungeontrain.client.live;

import com.mojang.logging.LogUtils;

import games.brennan.dungeontrain.config.DungeonTrainConfig;

import java.io.IOException;

import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

/** The parts of "could this client stream right now?" that don't depend on the offer. */
public final class LiveEyeEligibility {

    private static final Logger LOGGER = LogUtils.getLogger();

    /** Whether {@code ffmpeg -version} ran cleanly; null until first asked. */
    @Nullable private static Boolean ffmpeg;

    private LiveEyeEligibility() {}

    /** Creative and spectator play are free play, whose view isn't a run worth streaming. */
    public static boolean freePlayBlocks(Player player) {
        return player.isCreative() || player.isSpectator();
    }

    /** The player's own switch in the client config. */
    public static boolean streamingAllowed() {
        return DungeonTrainConfig.getStreamingAllowed();
    }

    /** Streaming encodes with ffmpeg; probed once, as a missing binary won't appear mid-game. */
    public static synchronized boolean ffmpegUsable() {
        if (ffmpeg == null) {
            ffmpeg = probeFfmpeg();
            LOGGER.info("[DungeonTrain] live: ffmpeg usable: {}", ffmpeg);
        }
        return ffmpeg;
    }

    private static boolean probeFfmpeg() {
        try {
            return new ProcessBuilder("ffmpeg", "-version").redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor() == 0;
        } catch (IOException e) {
            return false;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }
}
