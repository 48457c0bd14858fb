/*
 * Defines a network payload that carries a list of biome strings and hands them to the client-side
 * store when received. The codec writes and reads the list, and handle schedules the store update.
 */
package games.brennan.dungeontrain.net;

import games.brennan.dungeontrain.client.RiddenBiomes;

import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Carries a list of biome strings to the client, where it is stored via {@link RiddenBiomes#set}.
 */
public record RiddenBiomesPacket(List<String> biomes) implements CustomPacketPayload {
    public static final Type<RiddenBiomesPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("dungeontrain", "ridden_biomes"));
    /**
     * Encodes the list as a length-prefixed sequence of UTF-8 strings, and decoding rebuilds the
     * record through its constructor.
     */
    public static final StreamCodec<FriendlyByteBuf, RiddenBiomesPacket> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.STRING_UTF8.apply(ByteBufCodecs.list()),
                    RiddenBiomesPacket::biomes,
                    RiddenBiomesPacket::new);

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public static void handle(RiddenBiomesPacket packet, IPayloadContext ctx) {
        // Deferred with enqueueWork so the store update runs on the main thread instead of the
        // network thread.
        ctx.enqueueWork(() -> RiddenBiomes.set(packet.biomes()));
    }
}
