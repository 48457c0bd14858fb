package games.brennan.dungeontrain.compat;

import com.blackgear.vanillabackport.core.data.tags.ModBlockTags;
import com.mojang.logging.LogUtils;

import games.brennan.dungeontrain.config.DungeonTrainConfig;
import games.brennan.dungeontrain.difficulty.DifficultyApplier;
import games.brennan.dungeontrain.difficulty.DifficultyProgression;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

/**
 * Picks where to spawn an entity for a creaking heart.
 *
 * <p>A creaking heart sits inside a tree, so spawning right next to it could place the creature in
 * mid-air or inside the canopy. This does a bounded flood-fill from the heart through open space and
 * tree blocks (creaking-heart holders and leaves), and collects the open cells that stand on a full,
 * non-leaf floor.
 */
public final class CreakingHeartSpawnSpot {

    private static final Logger LOGGER = LogUtils.getLogger();

    /** Max flood-fill reach from the heart, in blocks, per axis. */
    private static final int RADIUS = 8;
    /** Cap on cells explored, bounding the search even inside a large open room. */
    private static final int MAX_CELLS = 1024;

    private CreakingHeartSpawnSpot() {}

    /**
     * Find an open-air cell near {@code heart} to spawn {@code type} into, run it through the spawn
     * gate, place it, and return it. Empty when no candidate passes the gate.
     *
     * @param room optional carriage interior bounds; when non-null the spot must sit inside it
     */
    public static <T extends Mob> Optional<T> trySpawn(EntityType<T> type, MobSpawnType spawnType,
                                                       ServerLevel level, BlockPos heart,
                                                       @Nullable BoundingBox room) {
        List<BlockPos> spots = new ArrayList<>(candidates(level, heart, room));
        Collections.shuffle(spots, new Random(level.random.nextLong()));
        for (BlockPos spot : spots) {
            // The spawn box must fit the open space.
            if (!level.noCollision(type.getSpawnAABB(spot.getX() + 0.5, spot.getY(), spot.getZ() + 0.5))) {
                continue;
            }
            @Nullable T mob = type.create(level, null, spot, spawnType, false, false);
            if (mob == null) continue;
            if (mob.checkSpawnRules(level, spawnType) && mob.checkSpawnObstruction(level)) {
                // Apply carriage difficulty when the caller passed the carriage interior.
                if (room != null) {
                    applyCarriageDifficulty(level, mob);
                }
                level.addFreshEntityWithPassengers(mob);
                mob.playAmbientSound();
                LOGGER.debug("[DungeonTrain] creaking heart {} spawned {} at {} ({} spots, room {})",
                    heart.toShortString(), type.getDescriptionId(), spot.toShortString(), spots.size(), room);
                return Optional.of(mob);
            }
            mob.discard();
        }
        LOGGER.debug("[DungeonTrain] creaking heart {} found no spawn spot ({} spots)",
            heart.toShortString(), spots.size());
        return Optional.empty();
    }

    /** Apply the carriage-difficulty effects to {@code mob}, if difficulty is enabled. */
    private static void applyCarriageDifficulty(ServerLevel level, Mob mob) {
        if (!DungeonTrainConfig.getDifficultyEnabled()) return;
        int travelled = DifficultyProgression.maxTravelledCarriageIndex(level);
        DifficultyApplier.applyEffects(mob, travelled, mob.getRandom());
    }

    /**
     * Every open cell, standing on a full non-leaf floor, reachable by a bounded flood-fill from
     * {@code heart} through open space and tree blocks. Order is the flood's BFS order; the caller
     * shuffles it before probing. When {@code room} is non-null every visited cell must sit inside it,
     * and a candidate must also pass {@link #fits}.
     */
    static List<BlockPos> candidates(ServerLevel level, BlockPos heart, @Nullable BoundingBox room) {
        List<BlockPos> out = new ArrayList<>();
        Set<BlockPos> seen = new HashSet<>();
        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        seen.add(heart);
        queue.add(heart);
        while (!queue.isEmpty() && seen.size() < MAX_CELLS) {
            BlockPos cell = queue.poll();
            for (Direction dir : Direction.values()) {
                BlockPos next = cell.relative(dir);
                if (!withinRadius(heart, next)) continue;
                if (room != null && !room.isInside(next)) continue;
                if (!seen.add(next)) continue;
                BlockState state = level.getBlockState(next);
                boolean open = state.getCollisionShape(level, next).isEmpty();
                // Expand through open space and through the tree itself.
                if (open || isTree(state)) queue.add(next);
                // A candidate is an open cell over a walkable floor that fits the room.
                if (open && standsOn(level, next.below()) && fits(room, next)) out.add(next);
            }
        }
        return out;
    }

    /**
     * The room gate: with no room anything fits; otherwise {@code feet} must be inside the room and
     * {@code feet.getY() + 2} must not exceed the room's top.
     */
    static boolean fits(@Nullable BoundingBox room, BlockPos feet) {
        return room == null || (room.isInside(feet) && feet.getY() + 2 <= room.maxY());
    }

    private static boolean withinRadius(BlockPos heart, BlockPos p) {
        return Math.abs(p.getX() - heart.getX()) <= RADIUS
            && Math.abs(p.getY() - heart.getY()) <= RADIUS
            && Math.abs(p.getZ() - heart.getZ()) <= RADIUS;
    }

    private static boolean isTree(BlockState state) {
        return state.is(ModBlockTags.CREAKING_HEART_HOLDERS) || state.is(BlockTags.LEAVES);
    }

    /** A real walkable floor: solid across its top face, and not leaves. */
    private static boolean standsOn(ServerLevel level, BlockPos below) {
        BlockState floor = level.getBlockState(below);
        return !floor.is(BlockTags.LEAVES) && Block.isFaceFull(floor.getCollisionShape(level, below), Direction.UP);
    }
}
