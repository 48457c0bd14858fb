package games.brennan.dungeontrain.portal;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** Copies edits made in the portal twin space back to their source blocks, so both sides stay alike. */
public final class PortalEditMirror {

    private PortalEditMirror() {}

    /** A twin block changed to {@code state}: its source takes the same state. Outside the twin space nothing. */
    public static void onTwinBlockChanged(ServerLevel level, BlockPos pos, BlockState state) {
        if (!PortalTwinSpace.isInside(level, pos.getX(), pos.getY())) return;
        level.setBlockAndUpdate(pos.offset(-PortalTwinSpace.ORIGIN_X, 0, 0), state);
    }

    /** An explosion removed these blocks: the sources of the twin ones are cleared too. */
    public static void onTwinExploded(ServerLevel level, List<BlockPos> positions) {
        for (BlockPos pos : positions) onTwinBlockChanged(level, pos, Blocks.AIR.defaultBlockState());
    }
}
