// Stand-in for NeoForge's PacketDistributor: encodes a payload with its registered codec, decodes it and runs its handler on the other side.
package net.neoforged.neoforge.network;

import java.util.concurrent.*;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class PacketDistributor {
    private PacketDistributor() {}

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        Minecraft mc = Minecraft.getInstance();
        // Delivers only to the local client's player with the same UUID, in the same process, and
        // drops the payload otherwise, unlike NeoForge, which sends it over the connection.
        if (mc.player != null && mc.player.getUUID().equals(player.getUUID())) deliver(payload, true, mc, mc.player);
    }

    public static void sendToServer(CustomPacketPayload payload) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        Minecraft mc = Minecraft.getInstance();
        deliver(payload, false, server, server.getPlayerList().getPlayer(mc.player.getUUID()));
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliver(CustomPacketPayload payload, boolean toClient, Executor side, Player receiver) {
        PayloadRegistrar.Registration<T> reg = (PayloadRegistrar.Registration<T>) PayloadRegistrar.REGISTERED.get(payload.type().id());
        if (reg == null || reg.toClient() != toClient) throw new IllegalStateException("Unregistered payload " + payload.type().id());
        FriendlyByteBuf buf = new FriendlyByteBuf();
        ((net.minecraft.network.codec.StreamCodec<FriendlyByteBuf, T>) reg.codec()).encode(buf, (T) payload);
        T received = reg.codec().decode(buf);
        // The handler runs at once on the calling thread.
        reg.handler().handle(received, new IPayloadContext() {
            @Override public CompletableFuture<Void> enqueueWork(Runnable work) { return CompletableFuture.runAsync(work, side); }
            @Override public Player player() { return receiver; }
        });
    }
}
