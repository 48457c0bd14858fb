/*
 * Tests train assembly and movement, pets following their owner onto a carriage, rescue of pets
 * from a saved carriage snapshot, and removal of mobs wedged under a carriage floor. It also tests
 * the small pure helpers behind these behaviours. firstCarriage joins a player so that a train
 * exists and returns the first carriage's world box. Most in-world tests place entities relative
 * to that box.
 */
package games.brennan.dungeontrain.train;

import static games.brennan.dungeontrain.TestGame.HOST;
import static org.junit.jupiter.api.Assertions.*;
import com.mojang.authlib.GameProfile;
import games.brennan.dungeontrain.ship.sable.SableManagedShip;
import java.nio.file.*;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.LevelResource;
import org.joml.primitives.AABBdc;
import org.junit.jupiter.api.Test;

class TrainTest {

    private static final ServerLevel LEVEL = HOST.server.overworld();

    private static AABBdc firstCarriage() {
        HOST.join("Driver");
        // This throws if no carriage exists after the join, because get(0) is called on an empty
        // list.
        return Trains.allCarriages(LEVEL).get(0).ship().worldAABB();
    }

    private static TamableAnimal wolf(UUID owner, boolean sitting) {
        TamableAnimal wolf = EntityType.WOLF.create(LEVEL);
        wolf.setOwnerUUID(owner);
        wolf.setOrderedToSit(sitting);
        return wolf;
    }

    private static long wolvesOf(UUID owner) {
        // Counts tamed animals in the level by owner UUID.
        return LEVEL.getAllEntities().stream().filter(e -> e instanceof TamableAnimal t && owner.equals(t.getOwnerUUID())).count();
    }

    @Test
    void loginAssemblesOneTrainThatRunsAlongX() {
        double x = firstCarriage().minX();
        int carriages = Trains.allCarriages(LEVEL).size();
        HOST.tick(10);
        // Ten ticks move the carriage by exactly 2.0 in x, which is 0.2 blocks per tick. The
        // carriage count stays the same.
        assertEquals(x + 2.0, firstCarriage().minX(), 1e-9);
        assertEquals(carriages, Trains.allCarriages(LEVEL).size());
        assertTrue(carriages > 1);
    }

    @Test
    void unloadedTrainIsNotAssembledAgain() {
        // The player lives in a separate ServerLevel and was never joined through HOST.
        ServerPlayer far = new ServerPlayer(HOST.server, new ServerLevel(HOST.server, Level.OVERWORLD, null), new GameProfile(UUID.randomUUID(), "Far"));
        TrainAssembler.ensureTrain(far);
        // Marking every sub-level removed makes the train look unloaded. The second ensureTrain
        // must then leave the level with no carriages instead of building a new train.
        Trains.allCarriages(far.serverLevel()).forEach(c -> ((SableManagedShip) c.ship()).subLevel().markRemoved());
        TrainAssembler.ensureTrain(far);
        assertTrue(Trains.allCarriages(far.serverLevel()).isEmpty());
    }

    @Test
    void petFollowsOntoTheDeckOnlyWhenItsOwnerRidesIt() {
        ServerPlayer owner = HOST.join("Rider");
        TamableAnimal pet = wolf(owner.getUUID(), false);
        pet.setPos(3, 64, -5);
        LEVEL.addFreshEntity(pet);
        // While the owner is off the train, the pet does not follow.
        assertFalse(CarriagePets.followOntoDeck(pet));
        AABBdc c = firstCarriage();
        // The owner stands inside the carriage box, 4 blocks along x, 1 above its bottom and 2.5
        // into z. One tick passes before the pet check.
        owner.setPos(c.minX() + 4, c.minY() + 1, c.minZ() + 2.5);
        HOST.tick(1);
        assertTrue(CarriagePets.followOntoDeck(pet));
        // A pet that follows is moved to its owner's exact position.
        assertEquals(owner.position(), pet.position());
        owner.setGameMode(GameType.SPECTATOR);
        // An owner in spectator mode no longer draws the pet aboard.
        assertFalse(CarriagePets.followOntoDeck(pet));
    }

    @Test
    void fateUploadAndFootprintRules() {
        // These checks pin the fate for three argument pairs. The pair (true, false) is not
        // covered.
        assertEquals(CarriagePets.Fate.DRIFTS, CarriagePets.fate(true, true));
        assertEquals(CarriagePets.Fate.SENT_HOME, CarriagePets.fate(false, true));
        assertEquals(CarriagePets.Fate.LEFT, CarriagePets.fate(false, false));
        assertTrue(CarriagePets.mayUpload(false, false));
        assertFalse(CarriagePets.mayUpload(true, false));
        CarriageDims d = CarriageDims.DEFAULT;
        assertTrue(CarriageEntitySnapshot.inFootprint(BlockPos.containing(0, 0, 0), d, 0, 0, 0));
        // With the origin at 0 and x = d.length() outside, the footprint's x range ends before
        // length.
        assertFalse(CarriageEntitySnapshot.inFootprint(BlockPos.containing(0, 0, 0), d, d.length(), 1, 1));
        // z = -0.01 falls outside, so z 0 is the inclusive lower edge.
        assertFalse(CarriageEntitySnapshot.inFootprint(BlockPos.containing(0, 0, 0), d, 1, 1, -0.01));
    }

    @Test
    void snapshotRescueSendsHomeLeavesDriftersAndBanksForTheOfflineOwnerUntilLogin() throws Exception {
        ServerPlayer alice = HOST.join("Alice");
        UUID bob = UUID.nameUUIDFromBytes("Bob".getBytes());
        BlockPos origin = new BlockPos(0, 64, 20_000_000);
        ListTag stored = new ListTag();
        // The pets are Alice's standing wolf, Alice's sitting wolf and a wolf of Bob's. Bob is
        // offline at this point.
        for (TamableAnimal pet : List.of(wolf(alice.getUUID(), false), wolf(alice.getUUID(), true), wolf(bob, false))) {
            CompoundTag tag = pet.save();
            ListTag shipPos = new ListTag();
            // The saved position is offset (1.5, 1, 2.5) from the footprint origin.
            for (double d : new double[] {1.5, 65, 20_000_002.5}) shipPos.add(DoubleTag.valueOf(d));
            tag.put("DtDespawnShipPos", shipPos);
            stored.add(tag);
        }
        CompoundTag root = new CompoundTag();
        root.put("Entities", stored);
        UUID subLevel = UUID.randomUUID();
        // The snapshot is written where the rescue reads it for this sub-level id:
        // data/dungeontrain/contents/<id>.dat under the world root.
        Path file = HOST.server.getWorldPath(LevelResource.ROOT).resolve("data/dungeontrain/contents/" + subLevel + ".dat");
        Files.createDirectories(file.getParent());
        NbtIo.write(root, file);
        CarriagePets.rescueFromSnapshot(LEVEL, subLevel, List.of(new CarriagePets.DriftFootprint(origin, CarriageDims.DEFAULT)));
        // Exactly one of Alice's two wolves is put into the level.
        assertEquals(1, wolvesOf(alice.getUUID()));
        assertEquals(0, wolvesOf(bob));
        ServerPlayer bobOnline = HOST.join("Bob");
        // Bob's wolf is held while he is offline and appears when he joins.
        assertEquals(1, wolvesOf(bob));
        // The banked wolf is placed at Bob's own position.
        assertTrue(LEVEL.getAllEntities().stream().anyMatch(e -> e instanceof TamableAnimal && e.position().equals(bobOnline.position())));
    }

    @Test
    void wedgedMobIsMovedBesideTheCarriageOrDiscarded() {
        AABBdc c = firstCarriage();
        int x = (int) c.minX() + 4;
        int side = (int) Math.floor(c.minZ()) - 1;
        // An air block with stone below it gives the zombie a place to stand just past the
        // carriage's minZ side.
        LEVEL.setBlockAndUpdate(new BlockPos(x, 63, side), Blocks.AIR.defaultBlockState());
        LEVEL.setBlockAndUpdate(new BlockPos(x, 62, side), Blocks.STONE.defaultBlockState());
        Mob zombie = EntityType.ZOMBIE.create(LEVEL);
        zombie.setPos(x + 0.5, c.minY() + 0.2, c.minZ() + 1);
        LEVEL.addFreshEntity(zombie);
        HOST.tick(1);
        // The zombie ends 0.35 outside the box: its 0.3 half-width plus 0.05, the same margin
        // sideTargets gives.
        assertEquals(c.minZ() - 0.35, zombie.getZ(), 1e-6);
        // With that side blocked and the zombie near maxZ, one tick removes it.
        LEVEL.setBlockAndUpdate(new BlockPos(x, 63, side), Blocks.STONE.defaultBlockState());
        zombie.setPos(x + 0.5, c.minY() + 0.2, c.maxZ() - 1);
        HOST.tick(1);
        assertTrue(zombie.isRemoved());
    }

    @Test
    void wedgedBandSideTargetsChunkScanAndLogThrottle() {
        // With the other arguments fixed, y 63.4 counts as wedged but 63.5 does not, so the band
        // ends below 63.5.
        assertTrue(WedgedUnderFloor.isWedged(1, 63.4, 1, 64, 0, 63, 0, 9, 5));
        assertFalse(WedgedUnderFloor.isWedged(1, 63.5, 1, 64, 0, 63, 0, 9, 5));
        assertFalse(WedgedUnderFloor.isWedged(1, 62, 1, 63, 0, 63, 0, 9, 5));
        // For the point (1, 1) in a 9 by 5 box, the two targets lie across the z sides at -0.35
        // and 5.35, nearer side first.
        assertArrayEquals(new double[] {1, -0.35, 1, 5.35}, WedgedUnderFloor.sideTargets(1, 1, 0.3, 0, 0, 9, 5, 4, 0), 1e-9);
        // For (8.5, 2.5), the targets lie across the x sides, and x 9.35 comes first because 8.5
        // is nearer to 9.
        assertArrayEquals(new double[] {9.35, 2.5, -0.35, 2.5}, WedgedUnderFloor.sideTargets(8.5, 2.5, 0.3, 0, 0, 9, 5, 0, 0), 1e-9);
        assertTrue(WedgedUnderFloor.collisionChunksLoaded(1, 1, 14, 14, k -> true));
        // A box from 1 to 14 still needs chunk x -1, so the scan reaches past the box's low edge.
        assertFalse(WedgedUnderFloor.collisionChunksLoaded(1, 1, 14, 14, k -> k != net.minecraft.world.level.ChunkPos.asLong(-1, 0)));
        EjectLogThrottle throttle = new EjectLogThrottle();
        // The first record for key 7 returns 0. At 299, which is 199 after the first, it returns
        // -1. At 300, a full 200 after, it returns 1.
        assertEquals(0, throttle.record(7, 100));
        assertEquals(-1, throttle.record(7, 299));
        assertEquals(1, throttle.record(7, 300));
    }
}
