package games.brennan.dungeontrain.client;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.mixinterface.entity.entities_stick_sublevels.EntityStickExtension;
import dev.ryanhcode.sable.sublevel.SubLevel;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Re-attaches a passenger whose carriage sub-level was not yet loaded when it
 * needed its plot position. Each client tick this watches for the carriage
 * containing the held plot target to load and then re-applies the plot
 * position itself, placing the entity at the carriage's transform of that
 * target. If the carriage does not show up within {@link #HOLD_TICKS}, the
 * entity is left in place.
 */
@EventBusSubscriber(modid = "dungeontrain", value = Dist.CLIENT)
public final class PlotLerpRecovery {
    private static final Logger LOGGER = LoggerFactory.getLogger("games.brennan.dungeontrain.jitter");

    /** How many ticks to wait for the carriage before giving up. */
    static final int HOLD_TICKS = 40;

    /** What the watch loop should do this tick, given its inputs. */
    enum Step {
        /** The carriage loaded — re-apply the plot position. */
        ATTACH,
        /** The passenger is gone or already attached, or the wait ran out — drop the watch. */
        DROP,
        /** Keep waiting for the carriage. */
        WAIT
    }

    private record Pending(Vec3 plotTarget, int ticksLeft) {}

    private static final Map<LivingEntity, Pending> PENDING = new WeakHashMap<>();

    private PlotLerpRecovery() {}

    /** Watch {@code entity} for its carriage to load, then re-apply {@code plotTarget}. */
    public static void hold(LivingEntity entity, Vec3 plotTarget) {
        PENDING.put(entity, new Pending(plotTarget, HOLD_TICKS));
    }

    /**
     * Pick this tick's move. A passenger that changed state ({@code droppedUs})
     * wins over finding a carriage; otherwise attach the moment the carriage
     * loads, or give up once the window runs out.
     */
    static Step step(boolean droppedUs, boolean carriageFound, int ticksLeft) {
        if (droppedUs) return Step.DROP;
        if (carriageFound) return Step.ATTACH;
        return ticksLeft <= 1 ? Step.DROP : Step.WAIT;
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        if (PENDING.isEmpty()) return;
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) {
            PENDING.clear();
            return;
        }

        Iterator<Map.Entry<LivingEntity, Pending>> it = PENDING.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<LivingEntity, Pending> en = it.next();
            LivingEntity live = en.getKey();
            Pending p = en.getValue();

            // Gone, moved levels, or given a plot position by something else — stop watching.
            boolean droppedUs = live.isRemoved()
                    || live.level() != mc.level
                    || ((EntityStickExtension) live).sable$getPlotPosition() != null;

            SubLevel carriage = droppedUs
                    ? null
                    : Sable.HELPER.getContaining(mc.level, p.plotTarget());

            switch (step(droppedUs, carriage != null, p.ticksLeft())) {
                case DROP -> {
                    if (!droppedUs) {
                        LOGGER.info("[DungeonTrain] {} lost its carriage for {} ticks; left in place",
                                live.getType().toShortString(), HOLD_TICKS);
                    }
                    it.remove();
                }
                case ATTACH -> {
                    ((EntityStickExtension) live).sable$setPlotPosition(p.plotTarget());
                    live.setPos(carriage.logicalPose().transformPosition(p.plotTarget()));
                    LOGGER.info("[DungeonTrain] Re-attached {} to its reloaded carriage after {} ticks",
                            live.getType().toShortString(), HOLD_TICKS - p.ticksLeft());
                    it.remove();
                }
                case WAIT -> en.setValue(new Pending(p.plotTarget(), p.ticksLeft() - 1));
            }
        }
    }
}
