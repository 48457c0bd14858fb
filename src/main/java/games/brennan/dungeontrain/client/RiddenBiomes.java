package games.brennan.dungeontrain.client;

import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceLocation;

/**
 * The set of biome ids cached from a train's {@code biomes} list.
 */
public final class RiddenBiomes {

    private static Set<ResourceLocation> ridden = Set.of();

    private RiddenBiomes() {}

    /**
     * Replace the cached set with the parsed form of {@code biomes}. Entries
     * that fail {@link ResourceLocation#tryParse} are dropped silently.
     */
    public static void set(List<String> biomes) {
        ridden = biomes.stream()
            .map(ResourceLocation::tryParse)
            .filter(Objects::nonNull)
            .collect(Collectors.toUnmodifiableSet());
    }

    /** The currently-cached ridden-biome set, unmodifiable. */
    public static Set<ResourceLocation> get() {
        return ridden;
    }
}
