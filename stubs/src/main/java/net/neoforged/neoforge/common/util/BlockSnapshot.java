// Stand-in for NeoForge's BlockSnapshot.
package net.neoforged.neoforge.common.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public record BlockSnapshot(BlockPos pos, BlockState replaced) {
    public BlockPos getPos() { return pos; }
}
