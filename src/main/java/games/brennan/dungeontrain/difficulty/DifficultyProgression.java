package games.brennan.dungeontrain.difficulty;

import games.brennan.dungeontrain.train.CarriageDims;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/** How far along the line the players have come, in carriage lengths: the input to carriage difficulty. */
public final class DifficultyProgression {

    private DifficultyProgression() {}

    /** The highest carriage index (floor of x over the carriage length, never below 0) any player in the level stands at. */
    public static int maxTravelledCarriageIndex(ServerLevel level) {
        int max = 0;
        for (ServerPlayer player : level.players()) {
            max = Math.max(max, Math.floorDiv(player.getBlockX(), CarriageDims.DEFAULT.length()));
        }
        return max;
    }
}
