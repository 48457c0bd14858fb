// Stand-in for Minecraft's BiomeTags.
package net.minecraft.tags;

import net.minecraft.world.level.biome.Biome;

public final class BiomeTags {
    public static final TagKey<Biome> IS_NETHER = TagKey.of("minecraft", "is_nether");
    public static final TagKey<Biome> IS_END = TagKey.of("minecraft", "is_end");

    private BiomeTags() {}
}
