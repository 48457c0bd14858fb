// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

import net.minecraft.tags.TagKey;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);
    private final Item item;

    public ItemStack(Item item) { this.item = item; }
    public Item getItem() { return item; }
    /**
     * Empty only when item is null here.
     */
    public boolean isEmpty() { return item == null; }
    public boolean is(TagKey<Item> tag) { return item != null && item.tags.contains(tag); }
}
