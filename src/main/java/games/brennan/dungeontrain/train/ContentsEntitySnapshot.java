package games.brennan.dungeontrain.train;

import java.util.List;

import net.minecraft.nbt.CompoundTag;

/** The entities stored for a sub-level when it was removed, as saved NBT. */
public record ContentsEntitySnapshot(List<CompoundTag> entities) {}
