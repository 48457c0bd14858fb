package games.brennan.dungeontrain.train;

import net.minecraft.server.level.ServerLevel;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

/** Each server level tick: mobs wedged under a carriage floor are moved out. */
@EventBusSubscriber(modid = "dungeontrain")
public final class TrainTickEvents {

    private TrainTickEvents() {}

    @SubscribeEvent
    public static void onLevelTick(LevelTickEvent.Post event) {
        if (event.getLevel() instanceof ServerLevel level) WedgedMobEjector.eject(level, Trains.allCarriages(level));
    }
}
