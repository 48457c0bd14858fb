package games.brennan.dungeontrain.net;

import com.mojang.logging.LogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

/**
 * Carries the ticket a client won from the relay to the server, which keeps the
 * latest one per player.
 */
public record LiveTakeoverPacket(String ticket) implements CustomPacketPayload {
    private static final Logger LOGGER = LogUtils.getLogger();
    public static final Type<LiveTakeoverPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("dungeontrain", "live_takeover"));
    public static final StreamCodec<FriendlyByteBuf, LiveTakeoverPacket> STREAM_CODEC =
            StreamCodec.composite(ByteBufCodecs.STRING_UTF8, LiveTakeoverPacket::ticket, LiveTakeoverPacket::new);

    /** The latest ticket per player; touched on the server thread only. */
    private static final Map<UUID, String> TICKETS = new HashMap<>();

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public static void handle(LiveTakeoverPacket packet, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            var player = ctx.player();
            TICKETS.put(player.getUUID(), packet.ticket());
            LOGGER.info("[DungeonTrain] live: {} won a takeover, ticket {}",
                    player.getName().getString(), packet.ticket());
        });
    }

    /** @return the latest ticket {@code player} sent, or null. */
    @Nullable
    public static String ticketOf(UUID player) {
        return TICKETS.get(player);
    }
}
