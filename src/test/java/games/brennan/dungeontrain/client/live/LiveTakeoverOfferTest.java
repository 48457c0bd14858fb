/*
 * Tests of the client prompt that offers to take over another player's live stream. An offer
 * reaches the client through the test relay or is handed straight to LiveTakeoverOffer.polled. The
 * prompt appears in chat with a button, and a click runs a client command whose answer also
 * appears in chat. The tests share one client and its chat: answer notes the chat size, runs the
 * action and ticks the host until a line is added, and click drives the button's command through
 * answer.
 */
package games.brennan.dungeontrain.client.live;

import static games.brennan.dungeontrain.TestGame.HOST;
import static org.junit.jupiter.api.Assertions.*;
import games.brennan.dungeontrain.TestGame;
import games.brennan.dungeontrain.chat.ChatClick;
import games.brennan.dungeontrain.config.DungeonTrainConfig;
import games.brennan.dungeontrain.net.LiveTakeoverPacket;
import games.brennan.dungeontrain.net.relay.LiveFeedClient;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.*;
import net.neoforged.neoforge.client.ClientCommandHandler;
import org.junit.jupiter.api.Test;

class LiveTakeoverOfferTest {

    /**
     * Registers a vista:tv item for viewers to wear; taking it off the head is what makes the
     * player ineligible at the end of the second test.
     */
    private static final Item TV = BuiltInRegistries.ITEM.register(ResourceLocation.fromNamespaceAndPath("vista", "tv"), new Item());
    private static final UUID ALEX = UUID.randomUUID();
    private static final Minecraft MC = Minecraft.getInstance();

    private static ServerPlayer viewer(String name) {
        ServerPlayer player = HOST.join(name);
        // The item goes on the client player, which is the one the eligibility check reads.
        MC.player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(TV));
        return player;
    }

    /** Does what the player or relay does, then ticks until the chat shows the answer. */
    private static String answer(Runnable action) throws InterruptedException {
        int before = MC.chat.size();
        action.run();
        // Each poll ticks the host once so the action can go ahead; await gives up after five
        // seconds.
        TestGame.await(() -> {
            HOST.tick(1);
            return MC.chat.size() > before;
        });
        return MC.chat.get(MC.chat.size() - 1).getString();
    }

    /** Clicks the prompt's button as the player would. */
    private static String click(String id) throws InterruptedException {
        // The button's click event holds a command string; its first character is dropped before
        // it is run as a client command.
        return answer(() -> ClientCommandHandler.runCommand(ChatClick.event(LiveTakeoverOffer.CLICK_ACTION, id).getValue().substring(1)));
    }

    @Test
    void polledOfferPromptsOnceAndAClickWinsTheTicketForTheServer() throws Exception {
        ServerPlayer player = viewer("Viewer");
        assertEquals("Alex is handing over their live stream. [Take over]", answer(() -> HOST.relay.offer("o1", "Alex", ALEX, 60_000, false)));
        int shown = MC.chat.size();
        // Two poll periods go by without a new chat line, so the same offer prompts only once.
        HOST.tick(LiveFeedPoller.PERIOD_TICKS * 2);
        assertEquals(shown, MC.chat.size());
        assertEquals("You took over the live stream.", click("o1"));
        HOST.tick(1);
        assertNotNull(LiveTakeoverPacket.ticketOf(player.getUUID()));
        // The client's ticket can be taken once; a second take gives null.
        assertNotNull(LiveTakeoverOffer.takeTicket(System.currentTimeMillis()));
        assertNull(LiveTakeoverOffer.takeTicket(System.currentTimeMillis()));
    }

    @Test
    void takenGoneFailedAndIneligibleAnswers() throws Exception {
        viewer("Latecomer");
        HOST.relay.offer("o2", "Alex", ALEX, 60_000, false);
        LiveTakeoverOffer.polled(new LiveFeedClient.Takeover("o2", "Alex", 60_000, false), LiveFeedClient.Channel.LIVE);
        // Bob accepts o2 at the relay first, so the player's click is told someone else took it.
        assertTrue(LiveFeedClient.acceptTakeover(LiveFeedClient.Channel.LIVE, "o2", UUID.randomUUID(), "Bob").get().ok());
        assertEquals("Someone else took that stream first.", click("o2"));

        LiveTakeoverOffer.polled(new LiveFeedClient.Takeover("o3", "Alex", 60_000, false), LiveFeedClient.Channel.LIVE);
        // o4 arrives after o3, so clicking o3 answers that the offer is gone.
        LiveTakeoverOffer.polled(new LiveFeedClient.Takeover("o4", "Alex", 60_000, false), LiveFeedClient.Channel.LIVE);
        assertEquals("That take-over offer is gone.", click("o3"));

        String relay = DungeonTrainConfig.getRelayUrl();
        // The relay URL is pointed at port 9 on the loopback address so the request fails; it is
        // restored afterwards, and the offer must still be current.
        DungeonTrainConfig.setRelayUrl("http://127.0.0.1:9");
        assertEquals("Couldn't reach the relay; try again.", click("o4"));
        DungeonTrainConfig.setRelayUrl(relay);
        assertNotNull(LiveTakeoverOffer.current());

        MC.player.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
        assertEquals(Component.translatable("chat.dungeontrain.live.takeover.not_eligible").getString(), click("o4"));
    }

    @Test
    void eligibilityNeedsEveryCondition() {
        // Only this combination is eligible; each following case changes one argument, and the
        // second must be false.
        assertTrue(LiveTakeoverOffer.eligible(true, false, true, true, true));
        assertFalse(LiveTakeoverOffer.eligible(false, false, true, true, true));
        assertFalse(LiveTakeoverOffer.eligible(true, true, true, true, true));
        assertFalse(LiveTakeoverOffer.eligible(true, false, false, true, true));
        assertFalse(LiveTakeoverOffer.eligible(true, false, true, false, true));
        assertFalse(LiveTakeoverOffer.eligible(true, false, true, true, false));
    }
}
