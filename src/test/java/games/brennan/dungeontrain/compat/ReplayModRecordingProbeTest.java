/*
 * Checks that ReplayPlaybackGuard skips the "intro" cinematic only while the replay mod's
 * replayHandler is non-null.
 */
package games.brennan.dungeontrain.compat;

import static org.junit.jupiter.api.Assertions.*;
import com.replaymod.replay.ReplayModReplay;
import games.brennan.dungeontrain.client.ReplayPlaybackGuard;
import org.junit.jupiter.api.Test;

class ReplayModRecordingProbeTest {

    @Test
    void cinematicsStepBackOnlyWhileAReplayPlays() {
        assertFalse(ReplayPlaybackGuard.skipsCinematic("intro"));
        ReplayModReplay.instance.replayHandler = new Object();
        assertTrue(ReplayPlaybackGuard.skipsCinematic("intro"));
        // Clearing the handler returns the shared static instance to idle for other tests.
        ReplayModReplay.instance.replayHandler = null;
        assertFalse(ReplayPlaybackGuard.skipsCinematic("intro"));
    }
}
