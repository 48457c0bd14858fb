// Stand-in for Replay Mod's ReplayModReplay: the loaded mod's instance and the handler of the replay playing (null when idle).
package com.replaymod.replay;

public class ReplayModReplay {
    public static ReplayModReplay instance = new ReplayModReplay();

    /** Host side: any object starts a replay, null stops it. */
    public Object replayHandler;

    public Object getReplayHandler() { return replayHandler; }
}
