package games.brennan.dungeontrain.train;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.phys.AABB;

import org.joml.Vector3dc;
import org.joml.primitives.AABBdc;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Moves non-player entities wedged under a carriage's floor out: owned pets to
 * their online owner, others to a side of the carriage with room and ground
 * below ({@link WedgedUnderFloor#sideTargets}). When no side has room and
 * ground, owned pets are left in place and everything else is discarded. An
 * entity whose side chunks are not loaded yet is left until they load.
 */
public final class WedgedMobEjector {

    private static final Logger LOGGER = LoggerFactory.getLogger("games.brennan.dungeontrain.jitter");

    /** Per-level log throttles for moves and left pets, and for entities waiting on unloaded chunks. */
    private static final Map<ServerLevel, EjectLogThrottle>
            LOG_THROTTLES = new WeakHashMap<>();
    private static final Map<ServerLevel, EjectLogThrottle>
            WAIT_LOG_THROTTLES = new WeakHashMap<>();

    private WedgedMobEjector() {}

    public static void eject(
            final ServerLevel level,
            final List<Trains.Carriage> train) {
        for (final Trains.Carriage carriage : train) {
            final AABBdc c = carriage.ship().worldAABB();
            if (c.maxX() <= c.minX() || c.maxY() <= c.minY() || c.maxZ() <= c.minZ()) continue;
            final AABB floorBand = new AABB(
                    c.minX(), c.minY() - WedgedUnderFloor.MAX_SAFE_DROP_BLOCKS, c.minZ(),
                    c.maxX(), c.minY() + 1.0, c.maxZ());
            final List<Entity> wedged = level.getEntitiesOfClass(Entity.class, floorBand,
                    e -> !(e instanceof Player)
                            && e.isAlive() && !e.isPassenger()
                            && WedgedUnderFloor.isWedged(e.getX(), e.getY(), e.getZ(), e.getEyeY(),
                                    c.minX(), c.minY(), c.minZ(), c.maxX(), c.maxZ()));
            if (wedged.isEmpty()) continue;
            final Vector3dc velocity = carriage.provider().getTargetVelocity();
            for (final Entity e : wedged) moveOut(level, e, c, velocity);
        }
    }

    private static void moveOut(final ServerLevel level, final Entity e,
            final AABBdc c, final Vector3dc velocity) {
        final UUID ownerId = CarriagePets.ownerOf(e);
        final ServerPlayer owner = ownerId == null ? null
                : level.getServer().getPlayerList().getPlayer(ownerId);
        // An owned pet with an online owner goes to that owner.
        if (WedgedUnderFloor.route(ownerId != null, owner != null)
                == WedgedUnderFloor.Route.TO_OWNER) {
            CarriagePets.sendHome(e, owner, "a carriage floor");
            return;
        }
        // Try the spots just outside the carriage, in the order sideTargets gives.
        final double[] targets = WedgedUnderFloor.sideTargets(e.getX(), e.getZ(),
                e.getBbWidth() / 2.0, c.minX(), c.minZ(), c.maxX(), c.maxZ(),
                velocity.x(), velocity.z());
        boolean anyUnloaded = false;
        boolean roomBeside = false;
        for (int i = 0; i < targets.length; i += 2) {
            final double tx = targets[i];
            final double tz = targets[i + 1];
            final AABB moved = e.getBoundingBox().move(tx - e.getX(), 0.0, tz - e.getZ());
            // An unloaded chunk would read as empty: skip the spot and wait for it.
            if (!WedgedUnderFloor.collisionChunksLoaded(
                    moved.minX, moved.minZ, moved.maxX, moved.maxZ,
                    key -> level.getChunkSource().getChunkNow(ChunkPos.getX(key), ChunkPos.getZ(key)) != null)) {
                anyUnloaded = true;
                continue;
            }
            // The spot needs room, must lie outside every carriage, and needs ground below.
            if (level.noCollision(e, moved) && !CarriageSpace.overlapsAnyCarriage(level, moved)) {
                roomBeside = true;
                if (groundBelow(level, e, moved)) {
                    final int repeats = LOG_THROTTLES
                            .computeIfAbsent(level, l -> new EjectLogThrottle())
                            .record(e.getId(), level.getGameTime());
                    if (repeats >= 0) LOGGER.info(
                            "[DungeonTrain] Moved {} out of a carriage floor to ({}, {}, {}) source={} ageTicks={} tags={} repeats={}",
                            e.getType().toShortString(), tx, e.getY(), tz, sourceOf(e),
                            e.tickCount, e.getTags(), repeats);
                    e.teleportTo(tx, e.getY(), tz);
                    return;
                }
            }
        }
        if (anyUnloaded) {
            // Leave it until the chunk beside it loads; this log has its own throttle.
            final int repeats = WAIT_LOG_THROTTLES
                    .computeIfAbsent(level, l -> new EjectLogThrottle())
                    .record(e.getId(), level.getGameTime());
            if (repeats >= 0) LOGGER.debug(
                    "[DungeonTrain] Left {} in a carriage floor at ({}, {}, {}) until the chunk beside it loads repeats={}",
                    e.getType().toShortString(), e.getX(), e.getY(), e.getZ(), repeats);
            return;
        }
        final String why = roomBeside ? "no ground beside it" : "no room beside it";
        if (ownerId != null) {
            // Owned pets are never discarded: leave it for its offline owner.
            final int repeats = LOG_THROTTLES
                    .computeIfAbsent(level, l -> new EjectLogThrottle())
                    .record(e.getId(), level.getGameTime());
            if (repeats >= 0) LOGGER.info(
                    "[DungeonTrain] Left pet {} in a carriage floor at ({}, {}, {}): {}, owner offline repeats={}",
                    e.getType().toShortString(), e.getX(), e.getY(), e.getZ(), why, repeats);
            return;
        }
        LOGGER.info("[DungeonTrain] Discarded {} stuck in a carriage floor at ({}, {}, {}): {} source={} ageTicks={} tags={}",
                e.getType().toShortString(), e.getX(), e.getY(), e.getZ(), why,
                sourceOf(e), e.tickCount, e.getTags());
        e.discard();
    }

    /** Whether there is collision within {@link WedgedUnderFloor#MAX_SAFE_DROP_BLOCKS} below the box. */
    private static boolean groundBelow(final ServerLevel level, final Entity e, final AABB moved) {
        final AABB under = new AABB(
                moved.minX, moved.minY - WedgedUnderFloor.MAX_SAFE_DROP_BLOCKS, moved.minZ,
                moved.maxX, moved.minY, moved.maxZ);
        return !level.noCollision(e, under);
    }

    /** Which spawner produced the entity, read off the tags it stamped. */
    private static String sourceOf(final Entity e) {
        for (final String tag : e.getTags()) {
            if (tag.startsWith("dungeontrain_contents_pidx_")) {
                return "carriage-contents";
            }
            if (tag.equals("dungeontrain_nether_band_mob")) return "nether-band-spawner";
        }
        return "other";
    }
}
