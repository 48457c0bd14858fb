package games.brennan.dungeontrain.wind;

import games.brennan.dungeontrain.portal.PortalTwinSpace;
import games.brennan.dungeontrain.ship.ManagedShip;
import games.brennan.dungeontrain.ship.sable.SableManagedShip;
import games.brennan.dungeontrain.train.Trains;
import games.brennan.dungeontrain.worldgen.WorldGenCycle;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import org.joml.primitives.AABBdc;

/**
 * End-sky frostbite: in the Overworld, players under an end sky
 * ({@link WindZones#endSkyAt}) have their powder-snow freeze meter driven up,
 * scaled by the end-sky factor, so the vanilla HUD shows it.
 *
 * <p>The naked freeze time shrinks with the distance travelled past the
 * start of the second lap:
 *
 * <pre>secondsToFreeze = 7 + 25 * 0.5^(blocksIn / halfLife)</pre>
 *
 * where {@code halfLife = period * 0.62}. Each piece of freeze-immune
 * armour doubles that time.
 *
 * <p>Only players near a train carriage are affected, and a player enclosed
 * inside a carriage ({@link TrainExposure#enclosed}) is sheltered.
 */
@EventBusSubscriber(modid = "dungeontrain")
public final class EndFrostbite {

    /** The first cycle index at which the end sky freezes. */
    static final long FIRST_FREEZING_CYCLE = 1L;

    /** Vanilla's per-tick thaw, added back on top of the net rate. */
    static final int VANILLA_THAW = 2;

    /** The naked freeze time before any distance is covered, in seconds. */
    static final double SECONDS_TO_FREEZE_AT_START = 32.0;

    /** The naked freeze-time asymptote, in seconds. */
    static final double SECONDS_TO_FREEZE_FLOOR = 7.0;

    /** The coolness half-life as a multiple of the cycle period. */
    static final double HALF_LIFE_CYCLES = 0.62;

    /** Ticks the freeze meter may climb past its full mark. */
    static final int OVERSHOOT = 20;

    /** Ticks between freeze hurts while fully frozen. */
    static final int FREEZE_HURT_PERIOD = 40;

    /** Damage dealt per freeze hurt. */
    private static final float FREEZE_HURT_AMOUNT = 1.0F;

    /** The slots checked for freeze-immune armour. */
    private static final EquipmentSlot[] ARMOUR_SLOTS = {
        EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET
    };
    static final int MAX_LEATHER_PIECES = ARMOUR_SLOTS.length;

    private static final int TICKS_PER_SECOND = 20;

    /** Horizontal slack around a carriage's box. */
    private static final double SIDE_REACH = 1.0;
    /** Vertical slack above a carriage's box. */
    private static final double ABOVE_REACH = 4.0;

    private EndFrostbite() {}

    /**
     * The naked freeze time, in seconds, for a given distance against a
     * half-life. Without a positive half-life or distance it is the starting
     * time.
     */
    static double secondsToFreeze(long blocksIn, long halfLife) {
        if (halfLife <= 0L || blocksIn <= 0L) return SECONDS_TO_FREEZE_AT_START;
        double gap = SECONDS_TO_FREEZE_AT_START - SECONDS_TO_FREEZE_FLOOR;
        return SECONDS_TO_FREEZE_FLOOR + gap * Math.pow(0.5, (double) blocksIn / halfLife);
    }

    /** {@link #secondsToFreeze(long, long)} scaled by the armour factor. */
    static double secondsToFreeze(long blocksIn, long halfLife, int leatherPieces) {
        return secondsToFreeze(blocksIn, halfLife) * leatherFactor(leatherPieces);
    }

    /**
     * The freeze time as a multiple of the naked one: each piece doubles it.
     * The piece count is clamped to the number of armour slots.
     */
    static double leatherFactor(int leatherPieces) {
        int pieces = Math.max(0, Math.min(MAX_LEATHER_PIECES, leatherPieces));
        return 1 << pieces;
    }

    /**
     * The number of armour slots holding an item tagged
     * {@link net.minecraft.tags.ItemTags#FREEZE_IMMUNE_WEARABLES}.
     */
    static int leatherPieces(LivingEntity entity) {
        int pieces = 0;
        for (EquipmentSlot slot : ARMOUR_SLOTS) {
            if (entity.getItemBySlot(slot).is(ItemTags.FREEZE_IMMUNE_WEARABLES)) pieces++;
        }
        return pieces;
    }

    /**
     * The net freeze-meter gain per tick for a naked player:
     * {@code ticksToFreeze / (secondsToFreeze * 20)}.
     */
    static double netRate(long blocksIn, long halfLife, int ticksToFreeze) {
        return netRate(blocksIn, halfLife, ticksToFreeze, 0);
    }

    /** {@link #netRate(long, long, int)} with armour pieces. */
    static double netRate(long blocksIn, long halfLife, int ticksToFreeze, int leatherPieces) {
        return ticksToFreeze / (secondsToFreeze(blocksIn, halfLife, leatherPieces) * TICKS_PER_SECOND);
    }

    /**
     * The freeze-meter gain per tick: vanilla's thaw plus the net rate, scaled
     * by the end-sky factor. {@code 0} before the first freezing cycle and
     * where there is no end sky.
     */
    static double frostRate(double endSky, long cycleIndex, long blocksIn, long halfLife, int ticksToFreeze) {
        return frostRate(endSky, cycleIndex, blocksIn, halfLife, ticksToFreeze, 0);
    }

    /** {@link #frostRate(double, long, long, long, int)} with armour pieces. */
    static double frostRate(double endSky, long cycleIndex, long blocksIn, long halfLife, int ticksToFreeze, int leatherPieces) {
        if (cycleIndex < FIRST_FREEZING_CYCLE || !(endSky > 0.0)) return 0.0;
        // The end-sky factor is capped at 1.
        return (VANILLA_THAW + netRate(blocksIn, halfLife, ticksToFreeze, leatherPieces)) * Math.min(1.0, endSky);
    }

    /**
     * The freeze ticks to add this tick: the floor-difference of the
     * accumulated rate, so fractional rates spread across ticks without a
     * carry accumulator.
     */
    static int frostThisTick(double rate, long gameTime) {
        if (!(rate > 0.0)) return 0;
        return (int) (Math.floor(gameTime * rate) - Math.floor((gameTime - 1L) * rate));
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!(player.level() instanceof ServerLevel level)) return;
        if (level.dimension() != Level.OVERWORLD) return;
        if (player.isSpectator() || player.isCreative() || !player.isAlive()) return;
        hurtIfVanillaWont(player);

        // No frost inside the portal twin space.
        if (PortalTwinSpace.isInside(level, player.getBlockX(), player.getY())) return;

        int x = (int) Math.floor(player.getX());
        WorldGenCycle cycle = WorldGenCycle.fromConfig();
        int fx = frostX(cycle, x);
        double rate =
                frostRate(WindZones.endSkyAt(x), cycle.cycleIndex(fx), blocksIn(cycle, fx), halfLife(cycle), player.getTicksRequiredToFreeze(), leatherPieces(player));
        int frost = frostThisTick(rate, level.getGameTime());
        if (frost == 0) return;

        if (!inTheCold(level, player)) return;

        // Let the meter climb a little past full, then hold it there.
        int cap = player.getTicksRequiredToFreeze() + OVERSHOOT;
        player.setTicksFrozen(Math.min(cap, player.getTicksFrozen() + frost));
    }

    /**
     * Deals the freeze hurt to fully frozen players that cannot freeze (and so
     * are skipped by vanilla), every {@link #FREEZE_HURT_PERIOD} ticks.
     */
    static void hurtIfVanillaWont(ServerPlayer player) {
        if (player.canFreeze()) return;
        if (player.tickCount % FREEZE_HURT_PERIOD != 0) return;
        if (!player.isFullyFrozen()) return;
        player.hurt(player.damageSources().freeze(), FREEZE_HURT_AMOUNT);
    }

    /**
     * The x coordinate the frost curve is evaluated at: the reverse distance
     * added to the start of the second lap, or {@code x} itself when either is
     * negative.
     */
    public static int frostX(WorldGenCycle cycle, int x) {
        long back = cycle.reverseDistance(x);
        long lapTwo = cycle.lapStartX(1);
        if (back < 0L || lapTwo < 0L) return x;
        return (int) Math.min(Integer.MAX_VALUE, lapTwo + back);
    }

    /** The distance of {@code x} past the start of the second lap, never negative. */
    static long blocksIn(WorldGenCycle cycle, int x) {
        long start = cycle.lapStartX(1);
        return start < 0L ? 0L : Math.max(0L, x - start);
    }

    /** The coolness half-life in blocks (see {@link #HALF_LIFE_CYCLES}). */
    static long halfLife(WorldGenCycle cycle) {
        long period = cycle.period();
        return period <= 0L ? 0L : Math.round(period * HALF_LIFE_CYCLES);
    }

    /**
     * True when the player is near at least one carriage and not enclosed in
     * any nearby Sable carriage.
     */
    static boolean inTheCold(ServerLevel level, ServerPlayer player) {
        boolean atTrain = false;
        for (Trains.Carriage c : Trains.allCarriages(level)) {
            ManagedShip ship = c.ship();
            if (!near(ship.worldAABB(), player)) continue;
            atTrain = true;
            if (ship instanceof SableManagedShip sable && TrainExposure.enclosed(sable.subLevel(), player)) return false;
        }
        return atTrain;
    }

    private static boolean near(AABBdc bb, ServerPlayer p) {
        return p.getX() >= bb.minX() - SIDE_REACH
                && p.getX() <= bb.maxX() + SIDE_REACH
                && p.getZ() >= bb.minZ() - SIDE_REACH
                && p.getZ() <= bb.maxZ() + SIDE_REACH
                && p.getY() >= bb.minY()
                && p.getY() <= bb.maxY() + ABOVE_REACH;
    }
}
