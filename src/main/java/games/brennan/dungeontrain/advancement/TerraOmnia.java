package games.brennan.dungeontrain.advancement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.level.biome.Biome;

/**
 * "Terra Omnia" counts biomes: every biome key the registry holds, minus the
 * excluded ones, is the target, so the advancement waits for all of them.
 * The old fixed-threshold version is kept by id for migration.
 */
public final class TerraOmnia {

    public static final ResourceLocation ID =
        ResourceLocation.fromNamespaceAndPath("dungeontrain", "dungeon_train/ridden_biomes_all");
    public static final ResourceLocation OLD_ID =
        ResourceLocation.fromNamespaceAndPath("dungeontrain", "dungeon_train/ridden_biomes_150");
    public static final int OLD_THRESHOLD = 150;
    public static final String ACTION = "rode_every_biome";

    private static final List<String> MOD_ORDER =
        List.of("biomesoplenty", "betternether", "betterend", "deeperdarker");

    static final Set<ResourceLocation> EXCLUDED = Set.of(
        ResourceLocation.withDefaultNamespace("the_void"),
        ResourceLocation.fromNamespaceAndPath("terrablender", "deferred_placeholder"),
        ResourceLocation.fromNamespaceAndPath("betterend", "empty_aurora_cave"),
        ResourceLocation.fromNamespaceAndPath("betterend", "empty_end_cave"),
        ResourceLocation.fromNamespaceAndPath("betterend", "empty_smaragdant_cave"),
        ResourceLocation.fromNamespaceAndPath("betterend", "jade_cave"),
        ResourceLocation.fromNamespaceAndPath("betterend", "lush_aurora_cave"),
        ResourceLocation.fromNamespaceAndPath("betterend", "lush_smaragdant_cave"),
        ResourceLocation.fromNamespaceAndPath("betternether", "nether_mushroom_forest_edge"),
        ResourceLocation.fromNamespaceAndPath("betternether", "nether_swampland_terraces"),
        ResourceLocation.fromNamespaceAndPath("betternether", "upside_down_forest_cleared"),
        ResourceLocation.fromNamespaceAndPath("betternether", "wart_forest_edge")
    );

    private static final int OVERWORLD = 0;
    private static final int NETHER = 1;
    private static final int END = 2;
    private static final int OTHER = 3 + MOD_ORDER.size();

    private TerraOmnia() {}

    /** Complete only when there are biomes at all and every one was ridden —
     *  "all of nothing" is not an achievement. */
    public static boolean isComplete(Set<ResourceLocation> ridden, Collection<ResourceLocation> all) {
        return !all.isEmpty() && ridden.containsAll(all);
    }

    public static boolean isComplete(Set<ResourceLocation> ridden, Registry<Biome> registry) {
        return isComplete(ridden, ordered(registry).keySet());
    }

    /** Drops the excluded biomes, then orders by group with the id as the
     *  tiebreak. */
    public static Map<ResourceLocation, Integer> ordered(Registry<Biome> registry) {
        Map<ResourceLocation, Integer> groups = new LinkedHashMap<>();
        registry.holders().forEach(h -> groups.put(h.key().location(), groupOf(h)));
        return ordered(groups);
    }

    static Map<ResourceLocation, Integer> ordered(Map<ResourceLocation, Integer> groups) {
        List<Map.Entry<ResourceLocation, Integer>> entries = new ArrayList<>(groups.entrySet());
        entries.removeIf(e -> EXCLUDED.contains(e.getKey()));
        entries.sort(Map.Entry.<ResourceLocation, Integer>comparingByValue()
            .thenComparing(Map.Entry.comparingByKey(Comparator.comparing(ResourceLocation::toString))));
        Map<ResourceLocation, Integer> out = new LinkedHashMap<>();
        entries.forEach(e -> out.put(e.getKey(), e.getValue()));
        return out;
    }

    private static int groupOf(Holder<Biome> biome) {
        String namespace = biome.unwrapKey().map(k -> k.location().getNamespace()).orElse("");
        boolean nether = biome.is(BiomeTags.IS_NETHER);
        boolean end = biome.is(BiomeTags.IS_END);
        return groupOf(namespace, nether, end);
    }

    /** Pure group rule, testable without a registry: vanilla by dimension,
     *  known mods in MOD_ORDER, everything else last. */
    static int groupOf(String namespace, boolean nether, boolean end) {
        if ("minecraft".equals(namespace)) {
            return nether ? NETHER : end ? END : OVERWORLD;
        }
        int mod = MOD_ORDER.indexOf(namespace);
        return mod >= 0 ? 3 + mod : OTHER;
    }

    /**
     * The missing ids to credit: walks the order in sequence and picks ids not
     * yet held until {@code target − have} of them are chosen.
     */
    public static List<ResourceLocation> topUp(Set<ResourceLocation> have,
                                               Collection<ResourceLocation> order, int target) {
        List<ResourceLocation> add = new ArrayList<>();
        int missing = target - have.size();
        for (ResourceLocation id : order) {
            if (add.size() >= missing) break;
            if (!have.contains(id)) add.add(id);
        }
        return List.copyOf(add);
    }
}
