package games.brennan.dungeontrain.advancement;

import com.mojang.logging.LogUtils;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.biome.Biome;

import org.slf4j.Logger;

/**
 * One-time move from the 150 version to every biome. Idempotent: once the old
 * id is gone from the store, the guard returns early.
 *
 * <p>Credit rule: the missing biomes, in order, up to the old threshold.
 */
public final class TerraOmniaMigration {

    private static final Logger LOGGER = LogUtils.getLogger();

    private TerraOmniaMigration() {}

    public static void apply(ServerPlayer player) {
        String partition = AdvancementProfiles.partitionFor(player, TerraOmnia.OLD_ID);
        if (!GlobalAchievementStore.read(player.getUUID(), partition).contains(TerraOmnia.OLD_ID)) return;
        Registry<Biome> registry = player.registryAccess().registryOrThrow(Registries.BIOME);
        List<ResourceLocation> credit = TerraOmnia.topUp(GlobalBiomeProgress.biomes(player.getUUID()),
            TerraOmnia.ordered(registry).keySet(), TerraOmnia.OLD_THRESHOLD);
        GlobalBiomeProgress.addAll(player.getUUID(), credit);
        GlobalAchievementStore.remove(player.getUUID(), partition, TerraOmnia.OLD_ID);
        LOGGER.info("[DungeonTrain] Terra Omnia moved to every biome for {}: old 150 version retired, {} biomes credited ({} now)",
            player.getName().getString(), credit.size(), GlobalBiomeProgress.biomes(player.getUUID()).size());
    }
}
