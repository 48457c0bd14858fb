package games.brennan.dungeontrain.difficulty;

import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;

/**
 * Per-mob offsets for the difficulty system's effects, keyed by the namespaced entity id
 * ({@code "minecraft:witch"}, {@code "betternether:naga"}). Mobs not in the table have offset
 * {@code 0}; a baby variant adds {@link #BABY_OFFSET}.
 */
public final class MobEffectOffsets {

    /** Added on top of a mob's base offset for a baby variant. */
    public static final int BABY_OFFSET = 5;

    /** Namespaced entity id -> base offset. */
    private static final Map<String, Integer> OFFSETS = Map.ofEntries(
        Map.entry("minecraft:bogged", 2),
        Map.entry("minecraft:cave_spider", 2),
        Map.entry("minecraft:pillager", 2),
        Map.entry("betternether:skull", 3),
        Map.entry("minecraft:creaking", 3),
        Map.entry("minecraft:vindicator", 3),
        Map.entry("minecraft:witch", 3),
        Map.entry("betternether:jungle_skeleton", 4),
        Map.entry("deeperdarker:sculk_centipede", 4),
        Map.entry("deeperdarker:shattered", 4),
        Map.entry("minecraft:breeze", 4),
        Map.entry("minecraft:hoglin", 4),
        Map.entry("betternether:naga", 5),
        Map.entry("deeperdarker:anger_pot", 5),
        Map.entry("deeperdarker:fear_pot", 5),
        Map.entry("deeperdarker:sculk_leech", 5),
        Map.entry("deeperdarker:sludge", 5),
        Map.entry("deeperdarker:sorrow_pot", 5),
        Map.entry("minecraft:creeper", 5),
        Map.entry("deeperdarker:stalker", 6),
        Map.entry("minecraft:magma_cube", 6),
        Map.entry("minecraft:piglin_brute", 6),
        Map.entry("betterend:shadow_walker", 7),
        Map.entry("minecraft:stray", 7),
        Map.entry("piglinproliferation:piglin_alchemist", 9),
        Map.entry("minecraft:guardian", 11),
        Map.entry("minecraft:evoker", 20),
        Map.entry("minecraft:shulker", 20),
        Map.entry("minecraft:elder_guardian", 30),
        Map.entry("deeperdarker:shriek_worm", 35),
        Map.entry("minecraft:ravager", 40),
        Map.entry("minecraft:warden", 60));

    private MobEffectOffsets() {
        // Static table and resolvers only.
    }

    /** The offset for {@code mob}: its table entry (0 if absent), plus {@link #BABY_OFFSET} for a baby. */
    public static int offsetFor(Mob mob) {
        // The registry key renders as "namespace:path", the same form as the table keys, so
        // entries for other mods' entities match too.
        ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(mob.getType());
        return offsetFor(id.toString(), mob.isBaby());
    }

    /** The offset for the namespaced {@code entityId}: its table entry (0 if absent), plus the baby bonus. */
    static int offsetFor(String entityId, boolean baby) {
        // Ids absent from the table count as 0, so a baby still gets the bonus: a baby hoglin
        // gives 4 + 5 = 9, and a baby of an unlisted mob gives 0 + 5 = 5. Keys must match exactly,
        // including the namespace.
        return OFFSETS.getOrDefault(entityId, 0) + (baby ? BABY_OFFSET : 0);
    }

    /** Read-only view of the base-offset table. */
    static Map<String, Integer> table() {
        // Map.ofEntries builds an unmodifiable map, so callers cannot change it. It also rejects a
        // repeated key when the class loads.
        return OFFSETS;
    }
}
