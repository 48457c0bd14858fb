/*
 * Wires the mod into the loader. The constructor registers the server and client config specs and
 * adds two mod-bus listeners: one registers the network payloads and the other runs client setup.
 * The loader fires those events after construction, so both static handlers run later, not inside
 * the constructor.
 */
package games.brennan.dungeontrain;

import games.brennan.dungeontrain.client.live.LiveTakeoverOffer;
import games.brennan.dungeontrain.config.DungeonTrainConfig;
import games.brennan.dungeontrain.net.LiveTakeoverPacket;
import games.brennan.dungeontrain.net.RiddenBiomesPacket;

import java.util.List;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

/** The mod's entry point: the loader constructs it with the mod bus. */
@Mod(DungeonTrain.MOD_ID)
public final class DungeonTrain {

    /**
     * The same literal is used by the event subscribers' modid and the packet namespace, so they
     * must all change together.
     */
    public static final String MOD_ID = "dungeontrain";

    /** The mod's chat mention tokens; never taken for a player's Twitch handle. */
    public static final List<String> MENTION_TOKENS = List.of("@train", "@dungeontrain");

    public DungeonTrain(IEventBus modBus, ModContainer container) {
        container.registerConfig(ModConfig.Type.SERVER, DungeonTrainConfig.SERVER_SPEC);
        container.registerConfig(ModConfig.Type.CLIENT, DungeonTrainConfig.CLIENT_SPEC);
        modBus.addListener(RegisterPayloadHandlersEvent.class, DungeonTrain::registerPayloads);
        modBus.addListener(FMLClientSetupEvent.class, DungeonTrain::clientSetup);
    }

    private static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Version "1" labels this payload group. RiddenBiomesPacket goes from server to client and
        // LiveTakeoverPacket from client to server. Each is bound to its codec and its handler.
        event.registrar("1")
            .playToClient(RiddenBiomesPacket.TYPE, RiddenBiomesPacket.STREAM_CODEC, RiddenBiomesPacket::handle)
            .playToServer(LiveTakeoverPacket.TYPE, LiveTakeoverPacket.STREAM_CODEC, LiveTakeoverPacket::handle);
    }

    private static void clientSetup(FMLClientSetupEvent event) {
        // Client setup fires only on the client dist, so the chat-click hookup never runs on a
        // dedicated server.
        LiveTakeoverOffer.registerClicks();
    }
}
