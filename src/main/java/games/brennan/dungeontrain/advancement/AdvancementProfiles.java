package games.brennan.dungeontrain.advancement;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

/**
 * Which profile a player's advancement progress is kept under: creative play
 * keeps its own, so it never unlocks survival progress.
 */
public final class AdvancementProfiles {

    public static final String CREATIVE = "creative";
    public static final String SURVIVAL = "survival";

    private AdvancementProfiles() {}

    public static String partitionFor(ServerPlayer player, ResourceLocation advancement) {
        return player.isCreative() ? CREATIVE : SURVIVAL;
    }
}
