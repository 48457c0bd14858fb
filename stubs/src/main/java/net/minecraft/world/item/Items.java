// Stand-in for Minecraft's Items.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;

public final class Items {
    public static final Item LEATHER_BOOTS = BuiltInRegistries.ITEM.register(
        ResourceLocation.withDefaultNamespace("leather_boots"), new Item(ItemTags.FREEZE_IMMUNE_WEARABLES));
    public static final Item IRON_HELMET = BuiltInRegistries.ITEM.register(
        ResourceLocation.withDefaultNamespace("iron_helmet"), new Item());

    private Items() {}
}
