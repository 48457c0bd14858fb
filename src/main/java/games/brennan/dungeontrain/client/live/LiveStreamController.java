package games.brennan.dungeontrain.client.live;

/**
 * The client's live stream. Nothing in this fragment starts one, so it stays
 * {@link State#IDLE}; readers only ask whether a stream is running.
 */
public final class LiveStreamController {

    public enum State { IDLE, STREAMING }

    private static final LiveStreamController INSTANCE = new LiveStreamController();

    private final State state = State.IDLE;

    private LiveStreamController() {}

    public static LiveStreamController get() {
        return INSTANCE;
    }

    public State state() {
        return state;
    }
}
