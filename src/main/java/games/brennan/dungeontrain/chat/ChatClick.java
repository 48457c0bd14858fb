package games.brennan.dungeontrain.chat;

import net.minecraft.network.chat.ClickEvent;

/**
 * Chat buttons that call back into the mod: a click runs the client command
 * {@link #COMMAND}, which hands the action's arguments to the handler
 * registered for it (see {@code client.ChatClickActions}).
 */
public final class ChatClick {

    /** The client command a click runs. */
    public static final String COMMAND = "dungeontrain_click";

    private ChatClick() {}

    /** A click that runs the client action {@code action} with {@code arg}. */
    public static ClickEvent event(String action, String arg) {
        return new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/" + COMMAND + " " + action + " " + arg);
    }
}
