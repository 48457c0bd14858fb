// Stand-in for Minecraft's Block.
package net.minecraft.world.level.block;

import java.util.Set;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block {
    private final String name;
    final boolean solid;
    final Set<TagKey<Block>> tags;
    private final BlockState defaultState = new BlockState(this);

    @SafeVarargs
    public Block(String name, boolean solid, TagKey<Block>... tags) {
        this.name = name;
        this.solid = solid;
        this.tags = Set.of(tags);
    }
    /**
     * Any non-empty shape counts here, while Minecraft checks that the shape covers the whole
     * face.
     */
    public static boolean isFaceFull(VoxelShape shape, Direction face) { return !shape.isEmpty(); }
    public BlockState defaultBlockState() { return defaultState; }
    public boolean hasCollision() { return solid; }
    public boolean isIn(TagKey<Block> tag) { return tags.contains(tag); }
    @Override public String toString() { return name; }
}
