package games.brennan.dungeontrain.client.live;

import games.brennan.dungeontrain.net.relay.LiveFeedClient;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

/** Polls the relay for a take-over offer every few seconds while in a world. */
@EventBusSubscriber(modid = "dungeontrain", value = Dist.CLIENT)
public final class LiveFeedPoller {

    /** Client ticks between polls (5 s). */
    static final int PERIOD_TICKS = 100;

    private static int ticks;
    /** True while a poll is in flight, so a slow relay never stacks requests. */
    private static boolean polling;

    private LiveFeedPoller() {}

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        var mc = Minecraft.getInstance();
        if (mc.level == null || polling || ++ticks < PERIOD_TICKS) return;
        ticks = 0;
        polling = true;
        LiveFeedClient.pollTakeover(LiveFeedClient.Channel.LIVE).thenAcceptAsync(takeover -> {
            polling = false;
            // The answer may land after leaving the world.
            if (mc.level != null) LiveTakeoverOffer.polled(takeover, LiveFeedClient.Channel.LIVE);
        }, mc);
    }
}
