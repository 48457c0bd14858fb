package games.brennan.dungeontrain.event;

import games.brennan.dungeontrain.advancement.GlobalBiomeProgress;
import games.brennan.dungeontrain.advancement.TerraOmniaMigration;
import games.brennan.dungeontrain.net.RiddenBiomesPacket;
import games.brennan.dungeontrain.train.TrainAssembler;
import games.brennan.dungeontrain.world.PendingPets;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * A player joining or leaving the server: the one-time Terra Omnia
 * migration, then the ridden biomes sent to the client, banked pets handed
 * back, and a train beside them if the world has none; the biome cache is
 * dropped on leaving.
 */
@EventBusSubscriber(modid = "dungeontrain")
public final class PlayerSessionEvents {

    private PlayerSessionEvents() {}

    @SubscribeEvent
    public static void onLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        TerraOmniaMigration.apply(player);
        PacketDistributor.sendToPlayer(player, new RiddenBiomesPacket(
            GlobalBiomeProgress.biomes(player.getUUID()).stream().map(ResourceLocation::toString).toList()));
        PendingPets.handBack(player);
        TrainAssembler.ensureTrain(player);
    }

    @SubscribeEvent
    public static void onLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        GlobalBiomeProgress.evict(event.getEntity().getUUID());
    }
}
