/*
 * Tests mob spawning beside a creaking heart. The static block builds the scene once: a stone
 * floor with one row of pale oak leaves, a log column, and the heart at its middle. The first test
 * spawns through trySpawn and checks where the mob lands and whether it gets effects, with the
 * difficulty setting on and then off. The second test checks the candidate search directly, with
 * and without a room box. The third test shows that applying effects depends on the mob through
 * MobEffectOffsets.
 */
package games.brennan.dungeontrain.compat;

import static games.brennan.dungeontrain.TestGame.HOST;
import static org.junit.jupiter.api.Assertions.*;
import games.brennan.dungeontrain.config.DungeonTrainConfig;
import games.brennan.dungeontrain.difficulty.*;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import org.junit.jupiter.api.Test;

class CreakingHeartSpawnSpotTest {

    private static final ServerLevel LEVEL = HOST.server.overworld();
    /** A heart in a log column with a leaf row on a stone floor, far from everything else. */
    private static final BlockPos HEART = new BlockPos(-300, 67, 0);

    static {
        // The floor is a 25 by 25 square at y 64, so standing feet are at y 65. The row with
        // absolute z 1 is leaves and the rest is stone.
        for (int x = -12; x <= 12; x++) for (int z = -12; z <= 12; z++)
            LEVEL.setBlockAndUpdate(HEART.offset(x, -3, z), (z == 1 ? Blocks.PALE_OAK_LEAVES : Blocks.STONE).defaultBlockState());
        // The column runs from y 65 to 69, and the heart then replaces its middle block at y 67.
        for (int y = -2; y <= 2; y++) LEVEL.setBlockAndUpdate(HEART.offset(0, y, 0), Blocks.PALE_OAK_LOG.defaultBlockState());
        LEVEL.setBlockAndUpdate(HEART, Blocks.CREAKING_HEART.defaultBlockState());
    }

    @Test
    void spawnsOnAFullFloorInsideTheRoomWithCarriageDifficulty() {
        HOST.join("Far").setPos(450.5, 64, 0);
        // The room spans y 65 to 69, so feet.y + 2 <= 69 allows feet only from 65 to 67. On this
        // floor that means 65.
        BoundingBox room = new BoundingBox(-304, 65, -4, -296, 69, 4);
        Mob mob = CreakingHeartSpawnSpot.trySpawn(EntityType.CREAKING, MobSpawnType.TRIGGERED, LEVEL, HEART, room).orElseThrow();
        BlockPos feet = mob.blockPosition();
        assertTrue(room.isInside(feet) && feet.getY() + 2 <= room.maxY());
        // Stone below the feet shows the mob did not land on the leaf row.
        assertTrue(LEVEL.getBlockState(feet.below()).is(Blocks.STONE));
        assertFalse(mob.getActiveEffects().isEmpty());
        // The setting is global, so it is switched back on right after the check.
        DungeonTrainConfig.setDifficultyEnabled(false);
        assertTrue(CreakingHeartSpawnSpot.trySpawn(EntityType.CREAKING, MobSpawnType.TRIGGERED, LEVEL, HEART, room).orElseThrow().getActiveEffects().isEmpty());
        DungeonTrainConfig.setDifficultyEnabled(true);
        // A heart at y 200 with no room box yields an empty Optional rather than a mob.
        assertTrue(CreakingHeartSpawnSpot.trySpawn(EntityType.CREAKING, MobSpawnType.TRIGGERED, LEVEL, new BlockPos(-300, 200, 0), null).isEmpty());
    }

    @Test
    void floodNeverStandsOnLeavesAndKeepsToRoomAndRadius() {
        // A null room means only the search radius limits the flood.
        List<BlockPos> open = CreakingHeartSpawnSpot.candidates(LEVEL, HEART, null);
        assertFalse(open.isEmpty());
        // Every candidate avoids z 1, the leaf row, and stays within 8 blocks of the heart in x.
        assertTrue(open.stream().allMatch(p -> p.getZ() != HEART.getZ() + 1 && Math.abs(p.getX() - HEART.getX()) <= 8));
        BoundingBox room = new BoundingBox(-302, 65, -2, -298, 67, 2);
        assertTrue(CreakingHeartSpawnSpot.candidates(LEVEL, HEART, room).stream().allMatch(p -> CreakingHeartSpawnSpot.fits(room, p)));
        // For feet at y 66, 66 + 2 = 68 exceeds this room's maxY of 67, so the spot does not fit.
        assertFalse(CreakingHeartSpawnSpot.fits(room, new BlockPos(-300, 66, 0)));
    }

    @Test
    void effectsWaitForTheMobsOffset() {
        Mob zombie = EntityType.ZOMBIE.create(LEVEL), warden = EntityType.WARDEN.create(LEVEL);
        // At value 3 the zombie already gets one effect, while the warden at 59 gets none.
        DifficultyApplier.applyEffects(zombie, 3, RandomSource.create());
        DifficultyApplier.applyEffects(warden, 59, RandomSource.create());
        assertEquals(1, zombie.getActiveEffects().size());
        assertTrue(warden.getActiveEffects().isEmpty());
        zombie.setBaby(true);
        // A baby zombie's offset is 5.
        assertEquals(5, MobEffectOffsets.offsetFor(zombie));
    }
}
