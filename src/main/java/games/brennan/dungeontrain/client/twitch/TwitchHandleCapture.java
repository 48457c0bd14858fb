package games.brennan.dungeontrain.client.twitch;

import games.brennan.dungeontrain.client.live.LiveStreamController;

import java.util.HashSet;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientChatEvent;

/**
 * Twitch-handle capture from chat.
 *
 * <p>Reads a channel handle out of the player's own chat messages and offers a one-click
 * "save this as your Twitch handle" chat line. <b>Nothing is saved automatically</b> — the player
 * has to click the offer.
 *
 * <p>A message is only examined:
 * <ul>
 *   <li>while the {@link #WINDOW_MS capture window} is open (see {@link #open()}) — then a bare
 *       login is accepted too</li>
 *   <li>while {@link LiveStreamController} is streaming — then only a {@code twitch.tv} link or an
 *       {@code @mention} is accepted</li>
 * </ul>
 * Outside both, the parser never runs.
 */
@EventBusSubscriber(modid = "dungeontrain", value = Dist.CLIENT)
public final class TwitchHandleCapture {

    /** How long the capture window stays open once opened (10 minutes). */
    static final long WINDOW_MS = 10 * 60_000L;

    /** Capture-window expiry (epoch ms). 0 = closed. */
    private static volatile long openUntilMs = 0L;

    /** The last handle we offered, so a re-typed handle doesn't re-pop the offer every message. */
    private static volatile String lastOffered = null;

    private TwitchHandleCapture() {
        // event-bus-only utility
    }

    /** Open (or refresh) the capture window and forget the last offered handle. */
    public static void open() {
        openUntilMs = System.currentTimeMillis() + WINDOW_MS;
        lastOffered = null;
    }

    /** Close the window immediately. */
    public static void close() {
        openUntilMs = 0L;
    }

    public static boolean isOpen() {
        return System.currentTimeMillis() < openUntilMs;
    }

    @SubscribeEvent
    public static void onClientChat(ClientChatEvent event) {
        String message = event.getMessage();
        if (message == null || message.startsWith("/")) return; // never intercept commands

        boolean open = isOpen();
        // Outside both the capture window and a live stream we do nothing.
        if (!open && LiveStreamController.get().state() != LiveStreamController.State.STREAMING) return;

        // A bare login is only accepted inside the capture window; streaming mode still takes a
        // twitch.tv URL or @mention. Names of online players and the mention tokens are skipped.
        Set<String> excluded = notHandles();
        Optional<String> found = TwitchHandle.find(message, open, excluded);
        if (found.isEmpty()) return;
        String handle = found.get();

        // Don't re-offer the same handle every time it's mentioned.
        if (handle.equals(lastOffered)) return;
        lastOffered = handle;

        // Show the offer on the client thread.
        Minecraft.getInstance().execute(() -> offer(handle));
    }

    /**
     * Lower-cased names never to offer from a mention or bare login: the mention tokens
     * ({@link TwitchHandle#mentionLogins()}) plus every player in the tab list.
     */
    private static Set<String> notHandles() {
        Set<String> out = new HashSet<>(TwitchHandle.mentionLogins());
        ClientPacketListener connection = Minecraft.getInstance().getConnection();
        if (connection != null) {
            for (PlayerInfo info : connection.getOnlinePlayers()) {
                out.add(info.getProfile().getName().toLowerCase(Locale.ROOT));
            }
        }
        return out;
    }

    /**
     * Build the one-click chat line: "Save <twitch.tv/handle> as your Twitch handle? [yes] [no]".
     * {@code [yes]} runs {@code /twitch save <handle>}; {@code [no]} runs {@code /twitch hint off}.
     */
    static Component offerLine(String handle) {
        MutableComponent yes = Component.literal("[")
                .append(Component.translatable("chat.dungeontrain.twitch.save_yes"))
                .append("]")
                .withStyle(s -> s.withColor(ChatFormatting.GREEN)
                        .withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/twitch save " + handle))
                        .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                                Component.literal("/twitch save " + handle))));
        MutableComponent no = Component.literal("[")
                .append(Component.translatable("chat.dungeontrain.twitch.save_no"))
                .append("]")
                .withStyle(s -> s.withColor(ChatFormatting.GRAY)
                        .withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/twitch hint off")));
        return Component.translatable("chat.dungeontrain.twitch.save_offer",
                        Component.literal("twitch.tv/" + handle).withStyle(ChatFormatting.AQUA))
                .withStyle(ChatFormatting.WHITE)
                .append(" ").append(yes).append(" ").append(no);
    }

    /** Push the offer line into local chat (client thread). */
    private static void offer(String handle) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;
        mc.player.displayClientMessage(offerLine(handle), false);
    }
}
