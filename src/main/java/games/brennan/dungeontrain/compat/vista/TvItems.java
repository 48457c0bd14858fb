package games.brennan.dungeontrain.compat.vista;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;

/** Vista's TV items, told apart by id so the mod needs no compile-time Vista. */
public final class TvItems {

    private TvItems() {}

    /** True for a Vista item whose id path names a TV ({@code vista:<...tv...>}). */
    public static boolean isTv(ItemStack stack) {
        var id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        return id != null && id.getNamespace().equals("vista") && id.getPath().contains("tv");
    }
}
