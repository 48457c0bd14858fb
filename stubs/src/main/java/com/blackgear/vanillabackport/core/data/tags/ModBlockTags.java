// Stand-in for Vanilla Backport's ModBlockTags.
package com.blackgear.vanillabackport.core.data.tags;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public final class ModBlockTags {
    public static final TagKey<Block> CREAKING_HEART_HOLDERS = TagKey.of("vanillabackport", "creaking_heart_holders");

    private ModBlockTags() {}
}
