// Stand-in for Minecraft's Blocks.
package net.minecraft.world.level.block;

import com.blackgear.vanillabackport.core.data.tags.ModBlockTags;
import net.minecraft.tags.BlockTags;

public final class Blocks {
    public static final Block AIR = new Block("air", false);
    public static final Block STONE = new Block("stone", true);
    public static final Block OAK_PLANKS = new Block("oak_planks", true);
    public static final Block GLASS = new Block("glass", true);
    public static final Block PALE_OAK_LOG = new Block("pale_oak_log", true, ModBlockTags.CREAKING_HEART_HOLDERS);
    public static final Block PALE_OAK_LEAVES = new Block("pale_oak_leaves", true, BlockTags.LEAVES);
    public static final Block CREAKING_HEART = new Block("creaking_heart", true, ModBlockTags.CREAKING_HEART_HOLDERS);

    private Blocks() {}
}
