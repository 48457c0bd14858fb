package games.brennan.dungeontrain.event;

import games.brennan.dungeontrain.portal.PortalEditMirror;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.util.BlockSnapshot;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.ExplosionEvent;

/**
 * Server-side block edits and interactions: each one stamps a touch via
 * {@link PortalCarriageEvents#markTouchedAt} and block changes are forwarded to
 * {@link PortalEditMirror}.
 */
@EventBusSubscriber(modid = "dungeontrain")
public final class PortalEditEvents {
    private PortalEditEvents() {}

    @SubscribeEvent
    public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        if (event.isCanceled()) return;
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) return;
        PortalCarriageEvents.markTouchedAt(serverLevel, event.getPos());
        // Forward the placed state to the mirror.
        PortalEditMirror.onTwinBlockChanged(serverLevel, event.getPos(), event.getPlacedBlock());
    }

    @SubscribeEvent
    public static void onMultiBlockPlace(BlockEvent.EntityMultiPlaceEvent event) {
        if (event.isCanceled()) return;
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) return;
        for (BlockSnapshot snapshot : event.getReplacedBlockSnapshots()) {
            BlockPos pos = snapshot.getPos();
            PortalCarriageEvents.markTouchedAt(serverLevel, pos);
            PortalEditMirror.onTwinBlockChanged(serverLevel, pos, serverLevel.getBlockState(pos));
        }
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (event.isCanceled()) return;
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) return;
        PortalCarriageEvents.markTouchedAt(serverLevel, event.getPos());
        // A broken block is forwarded to the mirror as air.
        PortalEditMirror.onTwinBlockChanged(serverLevel, event.getPos(), Blocks.AIR.defaultBlockState());
    }

    /**
     * Touch-stamp block interactions (doors, buttons, levers), which fire no place/break event.
     */
    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) return;
        PortalCarriageEvents.markTouchedAt(serverLevel, event.getPos());
    }

    /**
     * Explosions are not touch-stamped; the affected blocks go to
     * {@link PortalEditMirror#onTwinExploded}.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onExplosion(ExplosionEvent.Detonate event) {
        if (event.getLevel() instanceof ServerLevel serverLevel) {
            PortalEditMirror.onTwinExploded(serverLevel, event.getAffectedBlocks());
        }
    }

}
