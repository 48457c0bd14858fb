// Stand-in for Minecraft's EntityType.
package net.minecraft.world.entity;

import java.util.function.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public record EntityType<T extends Entity>(EntityType.Factory<T> factory, float width, float height) {
    public static final EntityType<Mob> ZOMBIE = register("zombie", Mob::new, 0.6f, 1.95f);
    public static final EntityType<Mob> CREAKING = register("creaking", Mob::new, 0.9f, 2.7f);
    public static final EntityType<Mob> WARDEN = register("warden", Mob::new, 0.9f, 2.9f);
    public static final EntityType<TamableAnimal> WOLF = register("wolf", TamableAnimal::new, 0.6f, 0.85f);
    /**
     * Not registered here, unlike Minecraft's minecraft:player.
     */
    public static final EntityType<Player> PLAYER = new EntityType<>((t, l) -> null, 0.6f, 1.8f);

    public interface Factory<T extends Entity> { T create(EntityType<T> type, Level level); }

    private static <T extends Entity> EntityType<T> register(String name, Factory<T> factory, float w, float h) {
        EntityType<T> type = new EntityType<>(factory, w, h);
        BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.withDefaultNamespace(name), type);
        return type;
    }
    public T create(Level level) { return factory.create(this, level); }

    public T create(ServerLevel level, Consumer<T> config, BlockPos pos, MobSpawnType spawnType, boolean alignToGround, boolean offset) {
        T entity = create(level);
        // Ignores the ground and offset flags, faces yaw 0 and skips finalizeSpawn; Minecraft
        // adjusts y for those flags and gives a random yaw.
        entity.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, 0f, 0f);
        if (config != null) config.accept(entity);
        return entity;
    }

    public AABB getSpawnAABB(double x, double y, double z) {
        return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }
    public String getDescriptionId() { return "entity.minecraft." + toShortString(); }
    public String toShortString() {
        ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(this);
        return id == null ? "player" : id.getPath();
    }

    /** Recreates a stored entity (passengers are not stored by the host). */
    public static Entity loadEntityRecursive(CompoundTag tag, Level level, Function<Entity, Entity> onLoad) {
        ResourceLocation id = ResourceLocation.tryParse(tag.getString("id"));
        EntityType<?> type = id == null ? null : BuiltInRegistries.ENTITY_TYPE.get(id);
        if (type == null) return null;
        Entity entity = type.create(level);
        entity.load(tag);
        return onLoad.apply(entity);
    }
}
