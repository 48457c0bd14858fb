package games.brennan.dungeontrain.client.live;

import com.mojang.logging.LogUtils;

import games.brennan.dungeontrain.chat.ChatClick;
import games.brennan.dungeontrain.client.ChatClickActions;
import games.brennan.dungeontrain.compat.vista.TvItems;
import games.brennan.dungeontrain.net.LiveTakeoverPacket;
import games.brennan.dungeontrain.net.relay.LiveFeedClient;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.world.entity.EquipmentSlot;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

/**
 * Surfaces a live-stream take-over offer polled from the relay: an eligible
 * player gets a one-line chat prompt and can click it to accept. Only players
 * who could actually run the flow are prompted — a TV on the head, free play
 * not blocking, streaming allowed, ffmpeg usable and no stream running.
 * Accepting mints a ticket over the relay and sends a {@link LiveTakeoverPacket}
 * carrying it to the server.
 */
@EventBusSubscriber(modid = "dungeontrain", value = Dist.CLIENT)
public final class LiveTakeoverOffer {

    private static final Logger LOGGER = LogUtils.getLogger();

    /** Click action id of the prompt's button. */
    static final String CLICK_ACTION = "live-takeover";

    /** How long a won ticket stays usable. */
    static final long TICKET_TTL_MS = 55_000;

    /** The current offer, or null once taken or gone. */
    @Nullable private static LiveFeedClient.Takeover offer;
    /** The channel the current offer rides, so accept mints against the same relay. */
    private static LiveFeedClient.Channel offerChannel = LiveFeedClient.Channel.LIVE;
    /** {@link System#currentTimeMillis()} after which {@link #offer} lapses locally. */
    private static long offerUntilMs;
    /** The id last announced, so one offer prompts once across repeated polls. */
    @Nullable private static String announcedId;
    /** True while a request is in flight, so a double click mints once. */
    private static boolean accepting;

    /** The won ticket + its local expiry, drained by {@link #takeTicket}. */
    @Nullable private static volatile String ticket;
    private static volatile long ticketUntilMs;

    private LiveTakeoverOffer() {}

    /**
     * The relay poll landed: {@code takeover} is the current offer on
     * {@code channel}, or null, which clears the offer. A newly seen offer
     * prompts once in chat if the player is eligible. The channel is remembered
     * so a later {@link #accept} mints against the relay the offer rode.
     */
    static void polled(@Nullable LiveFeedClient.Takeover takeover, LiveFeedClient.Channel channel) {
        if (takeover == null) {
            offer = null;
            return;
        }
        offer = takeover;
        offerChannel = channel;
        offerUntilMs = System.currentTimeMillis() + takeover.untilMs();
        if (!takeover.id().equals(announcedId) && eligible()) {
            announcedId = takeover.id();
            say(promptLine(takeover));
        }
    }

    /** True inside the offer's window while the player is eligible. */
    static boolean open() {
        return offer != null && System.currentTimeMillis() < offerUntilMs && eligible();
    }

    /** @return the offer to act on now, or null when there isn't one. */
    @Nullable
    static LiveFeedClient.Takeover current() {
        return open() ? offer : null;
    }

    /** "Could this client actually run the take-over right now?" (see the class doc). */
    static boolean eligible() {
        var mc = Minecraft.getInstance();
        if (mc.player == null || !mc.player.isAlive()) return false;
        return eligible(
            TvItems.isTv(mc.player.getItemBySlot(EquipmentSlot.HEAD)),
            LiveEyeEligibility.freePlayBlocks(mc.player),
            LiveEyeEligibility.streamingAllowed(),
            LiveEyeEligibility.ffmpegUsable(),
            LiveStreamController.get().state() == LiveStreamController.State.IDLE);
    }

    /** The gate: a TV on the head, free play not blocking, streaming allowed, ffmpeg usable and idle. */
    static boolean eligible(boolean tvOnHead, boolean freePlay, boolean streamingAllowed, boolean ffmpegUsable, boolean idle) {
        return tvOnHead && !freePlay && streamingAllowed && ffmpegUsable && idle;
    }

    /** The chat prompt shown for a new offer. */
    static Component promptLine(LiveFeedClient.Takeover takeover) {
        var button = Component.literal("[")
            .append(Component.translatable("chat.dungeontrain.live.takeover.button"))
            .append("]")
            .withStyle(s -> s.withColor(ChatFormatting.GREEN)
                .withBold(true)
                .withClickEvent(ChatClick.event(CLICK_ACTION, takeover.id()))
                .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                    Component.translatable("chat.dungeontrain.live.takeover.button.tip"))));
        return Component.translatable(offerKey(takeover),
            takeover.from().isEmpty() ? "?" : takeover.from(), button)
            .withStyle(ChatFormatting.YELLOW);
    }

    /** Which locale key fronts the offer. */
    static String offerKey(LiveFeedClient.Takeover takeover) {
        return takeover.removed()
            ? "chat.dungeontrain.live.takeover.offer.removed"
            : "chat.dungeontrain.live.takeover.offer";
    }

    /**
     * Accept: ask the relay for a ticket and, when won, stash it and hand it to
     * the server. The relay's answer drives the chat feedback.
     */
    static void accept() {
        var takeover = current();
        var mc = Minecraft.getInstance();
        if (takeover == null) {
            say(Component.translatable(!eligible() && offer != null
                ? "chat.dungeontrain.live.takeover.not_eligible"
                : "chat.dungeontrain.live.takeover.gone").withStyle(ChatFormatting.GRAY));
            return;
        }
        if (accepting) return;
        var uuid = mc.getUser() != null ? mc.getUser().getProfileId() : null;
        var name = mc.getUser() != null ? mc.getUser().getName() : "";
        if (uuid == null || name.isEmpty()) return;
        accepting = true;
        LiveFeedClient.acceptTakeover(offerChannel, takeover.id(), uuid, name).whenCompleteAsync((r, err) -> {
            accepting = false;
            var won = r == null ? "" : r.str("ticket");
            if (r == null || !r.ok() || won.isEmpty()) {
                var error = r == null ? "" : r.str("error");
                var key = switch (error) {
                    case "taken" -> "chat.dungeontrain.live.takeover.taken";
                    case "gone", "self" -> "chat.dungeontrain.live.takeover.gone";
                    default -> "chat.dungeontrain.live.takeover.failed";
                };
                // A failed request leaves the offer standing for a retry; any
                // other verdict clears it so the stale prompt goes.
                if (!key.endsWith(".failed")) offer = null;
                say(Component.translatable(key).withStyle(ChatFormatting.GRAY));
                return;
            }
            LOGGER.info("[DungeonTrain] live: won the takeover of {}'s stream", takeover.from());
            offer = null;
            ticket = won;
            ticketUntilMs = System.currentTimeMillis() + TICKET_TTL_MS;
            // Hand the ticket to the server while connected.
            if (mc.getConnection() != null) {
                PacketDistributor.sendToServer(new LiveTakeoverPacket(won));
            }
            say(Component.translatable("chat.dungeontrain.live.takeover.won")
                .withStyle(ChatFormatting.GREEN));
        }, mc);
    }

    /**
     * Hands out the pending ticket once, or null when there's nothing pending
     * or the ticket already expired.
     */
    @Nullable
    static String takeTicket(long nowMs) {
        var t = ticket;
        ticket = null;
        return t != null && nowMs < ticketUntilMs ? t : null;
    }

    /** Registers the prompt's click action. */
    public static void registerClicks() {
        ChatClickActions.register(CLICK_ACTION, args -> {
            var id = args.isEmpty() ? "" : args.get(0);
            // A click on a superseded offer's prompt must not take whatever came next.
            if (offer != null && !offer.id().equals(id)) {
                say(Component.translatable("chat.dungeontrain.live.takeover.gone").withStyle(ChatFormatting.GRAY));
                return;
            }
            accept();
        });
    }

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        offer = null;
        accepting = false;
    }

    /** Prints a line in the player's chat — a no-op while there is no player. */
    private static void say(Component line) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player != null) mc.player.displayClientMessage(line, false);
    }
}
