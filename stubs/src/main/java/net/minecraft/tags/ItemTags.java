// Stand-in for Minecraft's ItemTags.
package net.minecraft.tags;

import net.minecraft.world.item.Item;

public final class ItemTags {
    public static final TagKey<Item> FREEZE_IMMUNE_WEARABLES = TagKey.of("minecraft", "freeze_immune_wearables");

    private ItemTags() {}
}
