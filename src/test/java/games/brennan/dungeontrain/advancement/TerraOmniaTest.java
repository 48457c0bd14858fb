/*
 * Tests of biome-ride progress: a login that turns the old ridden-biomes advancement into
 * per-player biome progress and syncs it to the client, the order biomes are listed in, saves that
 * merge with the file on disk and move an unreadable file aside, and a packet that carries biome
 * ids to the client. Every test shares the one HOST game, and the progress files stay on disk
 * between tests, so each test uses its own player name or UUID.
 */
package games.brennan.dungeontrain.advancement;

import static games.brennan.dungeontrain.TestGame.HOST;
import static org.junit.jupiter.api.Assertions.*;
import games.brennan.dungeontrain.TestGame;
import games.brennan.dungeontrain.client.RiddenBiomes;
import games.brennan.dungeontrain.net.RiddenBiomesPacket;
import java.nio.file.*;
import java.util.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.*;

class TerraOmniaTest {

    /**
     * Reading HOST starts TestGame's static setup, so the host has booted before any test runs.
     */
    @BeforeAll
    static void game() {
        assertNotNull(HOST);
    }

    private static ResourceLocation mc(String path) {
        return ResourceLocation.withDefaultNamespace(path);
    }

    /**
     * The ordered map's keys are copied into a list so that assertEquals compares order as well as
     * content.
     */
    private static List<ResourceLocation> order() {
        return List.copyOf(TerraOmnia.ordered(HOST.server.registryAccess().registryOrThrow(Registries.BIOME)).keySet());
    }

    @Test
    void loginMigratesTheOldAdvancementOnceAndSyncsTheClient() throws Exception {
        // A name-based UUID is the same on every run; the test expects it to match the player that
        // HOST.join("Migrant") creates.
        UUID id = UUID.nameUUIDFromBytes("Migrant".getBytes());
        Path achievements = GlobalAchievementStore.file(id);
        Files.createDirectories(achievements.getParent());
        // The old advancement comes with an unrelated one; after login only story/root may remain
        // (checked below).
        Files.writeString(achievements, "{\"survival\":[\"dungeontrain:dungeon_train/ridden_biomes_150\",\"minecraft:story/root\"]}");
        Files.createDirectories(GlobalBiomeProgress.file(id).getParent());
        Files.writeString(GlobalBiomeProgress.file(id), "{\"biomes\":[\"minecraft:river\"]}");

        ServerPlayer player = HOST.join("Migrant");
        HOST.tick(1);
        // Expected credit: the player already had river, so river comes first, then every other
        // ordered biome in order, e.g. river, desert, forest, plains, nether_wastes, the_end,
        // lavender_field.
        List<ResourceLocation> credited = new ArrayList<>(order());
        credited.remove(mc("river"));
        credited.add(0, mc("river"));
        assertEquals(credited, List.copyOf(GlobalBiomeProgress.biomes(id)));
        assertEquals(Set.of(mc("story/root")), GlobalAchievementStore.read(id, "survival"));
        assertEquals(GlobalBiomeProgress.biomes(id), RiddenBiomes.get());
        // The save happens on another thread, so the test waits until the file names the last
        // biome.
        TestGame.await(() -> read(GlobalBiomeProgress.file(id)).contains("lavender"));

        HOST.server.logout(player);
        // Progress is reset on disk and the player logs in again; river stays the only biome,
        // because the old advancement was already removed and the migration does not run a second
        // time.
        Files.writeString(GlobalBiomeProgress.file(id), "{\"biomes\":[\"minecraft:river\"]}");
        HOST.join("Migrant");
        assertEquals(Set.of(mc("river")), GlobalBiomeProgress.biomes(id));
    }

    @Test
    void orderPutsVanillaByDimensionThenKnownModsAndDropsExcluded() {
        assertEquals(List.of(mc("desert"), mc("forest"), mc("plains"), mc("river"), mc("nether_wastes"), mc("the_end"),
            ResourceLocation.fromNamespaceAndPath("biomesoplenty", "lavender_field")), order());
        // Worked example: forest is held and the target is 3, so the first two unheld biomes in
        // order, desert and plains, are added.
        assertEquals(List.of(mc("desert"), mc("plains")), TerraOmnia.topUp(Set.of(mc("forest")), order(), 3));
        // A target of 1 is already met by forest, so nothing is added.
        assertTrue(TerraOmnia.topUp(Set.of(mc("forest")), order(), 1).isEmpty());
        assertFalse(TerraOmnia.isComplete(Set.of(), List.of()));
        assertFalse(TerraOmnia.isComplete(Set.of(mc("desert")), order()));
    }

    @Test
    void savingMergesWithDiskAndSetsAnUnreadableFileAside() throws Exception {
        UUID id = UUID.randomUUID();
        Path file = GlobalBiomeProgress.file(id);
        Files.createDirectories(file.getParent());
        Files.writeString(file, "{\"biomes\":[\"minecraft:desert\"]}");
        assertEquals(Set.of(mc("desert")), GlobalBiomeProgress.biomes(id));
        // The disk now holds forest, which the cached read above never saw; the file written after
        // addAll must keep forest as well as plains.
        Files.writeString(file, "{\"biomes\":[\"minecraft:desert\",\"minecraft:forest\"]}");
        assertTrue(GlobalBiomeProgress.addAll(id, List.of(mc("plains"))));
        TestGame.await(() -> read(file).contains("plains"));
        assertTrue(read(file).contains("forest"));

        UUID broken = UUID.randomUUID();
        Path brokenFile = GlobalBiomeProgress.file(broken);
        // biomes is a string rather than an array, so the read gives an empty set.
        Files.writeString(brokenFile, "{\"biomes\":\"oops\"}");
        assertEquals(Set.of(), GlobalBiomeProgress.biomes(broken));
        GlobalBiomeProgress.addAll(broken, List.of(mc("river")));
        TestGame.await(() -> read(brokenFile).contains("river"));
        try (var aside = Files.list(brokenFile.getParent())) {
            // Exactly one copy whose name starts with "<uuid>-biomes.json.unreadable-" must sit
            // beside the rewritten file.
            assertEquals(1, aside.filter(p -> p.getFileName().toString().startsWith(broken + "-biomes.json.unreadable-")).count());
        }
    }

    @Test
    void packetCarriesBiomesToTheClientDroppingBadIds() {
        ServerPlayer player = HOST.join("Packet");
        // "Not An Id" is not a valid resource location, so only plains reaches the client.
        PacketDistributor.sendToPlayer(player, new RiddenBiomesPacket(List.of("minecraft:plains", "Not An Id")));
        HOST.tick(1);
        assertEquals(Set.of(mc("plains")), RiddenBiomes.get());
    }

    /**
     * Returns "" on any failure, so a poll in await simply keeps waiting while the file is
     * missing.
     */
    private static String read(Path file) {
        try {
            return Files.readString(file);
        } catch (Exception e) {
            return "";
        }
    }
}
