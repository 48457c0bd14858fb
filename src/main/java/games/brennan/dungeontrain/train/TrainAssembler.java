package games.brennan.dungeontrain.train;

import com.mojang.logging.LogUtils;

import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.SubLevel;

import games.brennan.dungeontrain.ship.sable.SableManagedShip;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Vector3d;
import org.slf4j.Logger;

/**
 * Builds the overworld's train the first time a player logs into it: a few
 * carriages as Sable sub-levels, end to end along +x beside the player, each
 * driven along +x.
 */
public final class TrainAssembler {

    private static final Logger LOGGER = LogUtils.getLogger();
    static final int CARRIAGES = 3;
    /** Blocks a second. */
    static final double SPEED = 4.0;

    private TrainAssembler() {}

    /** Assembles a train beside {@code player} when their overworld has none. */
    public static void ensureTrain(final ServerPlayer player) {
        final ServerLevel level = player.serverLevel();
        // Only the overworld gets a train. A level already in the map is skipped even if none of
        // its carriages are resident any more, so an unloaded train is never assembled again.
        if (level.dimension() != Level.OVERWORLD || Trains.CARRIAGES.containsKey(level)) return;
        final CarriageDims d = CarriageDims.DEFAULT;
        final BlockState block = Blocks.OAK_PLANKS.defaultBlockState();
        // Deck level with the player's feet, one block of gap on their +z side.
        final BlockPos start = player.blockPosition().offset(0, -1, 2);
        for (int i = 0; i < CARRIAGES; i++) {
            // Sizes go in length, height, width order. Each carriage starts one length further
            // along x, so they abut with no gap: with a length of 9 they start at x, x+9 and x+18.
            final SubLevel sub = SubLevelContainer.getContainer(level).allocate(d.length(), d.height(), d.width(),
                    new Vector3d(start.getX() + i * d.length(), start.getY(), start.getZ()));
            // Blocks are written from the plot's min corner, not from the world position given to
            // allocate.
            final BlockPos origin = sub.plotMin();
            // Floor, roof and the two long walls; the ends stay open to walk through.
            for (int x = 0; x < d.length(); x++)
                for (int y = 0; y < d.height(); y++)
                    for (int z = 0; z < d.width(); z++)
                        if (y == 0 || y == d.height() - 1 || z == 0 || z == d.width() - 1)
                            level.setBlockAndUpdate(origin.offset(x, y, z), block);
            // Every carriage gets its own provider at the same velocity, so spacing holds. At 4
            // blocks a second and 20 ticks a second that is 0.2 blocks a tick.
            final CarriageProvider provider = new CarriageProvider(new Vector3d(SPEED, 0, 0));
            sub.setDriver(provider::getTargetVelocity);
            Trains.register(level, new Trains.Carriage(new SableManagedShip(sub), provider));
            SharedCarriageRegistry.register(sub.getUniqueId(), origin, d, null);
        }
        LOGGER.info("[DungeonTrain] Assembled a train of {} carriages beside {} at {}",
                CARRIAGES, player.getGameProfile().getName(), start.toShortString());
    }
}
