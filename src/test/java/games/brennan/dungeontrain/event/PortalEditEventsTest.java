/*
 * Posts NeoForge block events by hand on the overworld and checks that they are mirrored. A place,
 * break, multi-place or explosion at x = PortalTwinSpace.ORIGIN_X + n changes the block at x = n,
 * with the same y and z. A position west of ORIGIN_X mirrors nothing. A placement cancelled by an
 * earlier listener is not copied either.
 */
package games.brennan.dungeontrain.event;

import static games.brennan.dungeontrain.TestGame.HOST;
import static org.junit.jupiter.api.Assertions.*;
import games.brennan.dungeontrain.portal.PortalTwinSpace;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.*;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.BlockSnapshot;
import net.neoforged.neoforge.event.level.*;
import org.junit.jupiter.api.Test;

class PortalEditEventsTest {

    private static final ServerLevel LEVEL = HOST.server.overworld();

    private static Block at(int x, int y, int z) {
        return LEVEL.getBlockState(new BlockPos(x, y, z)).getBlock();
    }

    private static void place(BlockPos pos, Block block) {
        LEVEL.setBlockAndUpdate(pos, block.defaultBlockState());
        // The block is set in the world before the event is posted, and the event carries a null
        // entity.
        NeoForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(LEVEL, pos, block.defaultBlockState(), null));
    }

    @Test
    void editsInTheTwinSpaceReachTheirSourceAndNothingElseDoes() {
        // This twin x maps to source x 5.
        int twin = PortalTwinSpace.ORIGIN_X + 5;
        place(new BlockPos(twin, 70, 5), Blocks.GLASS);
        assertEquals(Blocks.GLASS, at(5, 70, 5));
        // The twin block is never removed here: posting the break event alone clears the source.
        NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(LEVEL, new BlockPos(twin, 70, 5), Blocks.GLASS.defaultBlockState()));
        assertEquals(Blocks.AIR, at(5, 70, 5));
        LEVEL.setBlockAndUpdate(new BlockPos(twin, 71, 5), Blocks.GLASS.defaultBlockState());
        LEVEL.setBlockAndUpdate(new BlockPos(twin, 72, 5), Blocks.STONE.defaultBlockState());
        NeoForge.EVENT_BUS.post(new BlockEvent.EntityMultiPlaceEvent(LEVEL,
            List.of(new BlockSnapshot(new BlockPos(twin, 71, 5), null), new BlockSnapshot(new BlockPos(twin, 72, 5), null)), null));
        // Both snapshots carry a null state, yet the source at y 72 becomes stone, so the copied
        // block comes from the world at the twin position.
        assertEquals(Blocks.STONE, at(5, 72, 5));
        LEVEL.setBlockAndUpdate(new BlockPos(twin, 71, 6), Blocks.STONE.defaultBlockState());
        // The source is stone before the detonation, so the air afterwards shows the explosion
        // cleared it.
        LEVEL.setBlockAndUpdate(new BlockPos(5, 71, 6), Blocks.STONE.defaultBlockState());
        NeoForge.EVENT_BUS.post(new ExplosionEvent.Detonate(LEVEL, List.of(new BlockPos(twin, 71, 6))));
        assertEquals(Blocks.AIR, at(5, 71, 6));
        // ORIGIN_X - 1 lies outside the twin space, so source x -1 stays air.
        place(new BlockPos(PortalTwinSpace.ORIGIN_X - 1, 70, 5), Blocks.STONE);
        assertEquals(Blocks.AIR, at(-1, 70, 5));
    }

    @Test
    void cancelledPlaceIsNotMirrored() {
        // At HIGHEST priority this listener cancels before the mirror runs. It stays on the bus
        // afterwards but only affects y 90.
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGHEST, BlockEvent.EntityPlaceEvent.class,
            e -> e.setCanceled(e.getPos().getY() == 90));
        place(new BlockPos(PortalTwinSpace.ORIGIN_X + 5, 90, 5), Blocks.GLASS);
        assertEquals(Blocks.AIR, at(5, 90, 5));
    }
}
