// Stand-in for Minecraft's BlockState.
package net.minecraft.world.level.block.state;

import net.minecraft.core.*;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }
    public Block getBlock() { return block; }
    public boolean is(Block b) { return block == b; }
    public boolean is(TagKey<Block> tag) { return block.isIn(tag); }
    public boolean isAir() { return !block.hasCollision() && "air".equals(block.toString()); }
    public VoxelShape getCollisionShape(Level level, BlockPos pos) {
        return block.hasCollision() ? VoxelShape.BLOCK : VoxelShape.EMPTY;
    }
    public boolean isFaceSturdy(Level level, BlockPos pos, Direction face) { return block.hasCollision(); }
    /**
     * Always false here; vanilla answers true for fences, walls and similar tall blocks.
     */
    public boolean collisionExtendsVertically(Level level, BlockPos pos, Entity entity) { return false; }
    @Override public String toString() { return "Block{" + block + "}"; }
}
