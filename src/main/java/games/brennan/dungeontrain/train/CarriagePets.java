package games.brennan.dungeontrain.train;

import com.mojang.logging.LogUtils;

import dev.ryanhcode.sable.sublevel.SubLevel;

import games.brennan.dungeontrain.ship.ManagedShip;
import games.brennan.dungeontrain.ship.sable.SableEntityCarry;
import games.brennan.dungeontrain.world.PendingPets;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.joml.primitives.AABBdc;
import org.slf4j.Logger;

/**
 * Handling of owned pets aboard carriages that unload or are removed: sitting
 * pets may leave with their drifting carriage, the others are sent to their
 * online owner, or left for an offline one.
 *
 * <p>Ownership is read through vanilla's {@link OwnableEntity}, sitting through
 * {@link TamableAnimal#isOrderedToSit()}.
 */
public final class CarriagePets {

    private static final Logger LOGGER = LogUtils.getLogger();
    private static final String NBT_OWNER = "Owner";
    private static final String NBT_SITTING = "Sitting";

    /** How many blocks below the owner the landing search looks for ground. */
    static final int LANDING_SCAN_BLOCKS = 96;

    private CarriagePets() {}

    /** Where a pet being handed back to the world gets put. */
    enum Fate {
        /** Leaves with its drifting carriage. */
        DRIFTS,
        /** Sent to its online owner. */
        SENT_HOME,
        /** Nobody to hand it to: left where it is. */
        LEFT
    }

    /** The whole decision in one table. */
    static Fate fate(final boolean movesWithCarriage, final boolean ownerOnline) {
        return movesWithCarriage ? Fate.DRIFTS : (ownerOnline ? Fate.SENT_HOME : Fate.LEFT);
    }

    /** Un-owned entities may always go with a sub-level; owned ones only while sitting. */
    static boolean mayUpload(final boolean owned, final boolean sitting) {
        return !owned || sitting;
    }

    /** The vanilla owner of {@code entity}, or {@code null} for un-owned entities. */
    @Nullable
    public static UUID ownerOf(final Entity entity) {
        return entity instanceof OwnableEntity pet ? pet.getOwnerUUID() : null;
    }

    /** Whether a tamed entity is ordered to sit. A non-tameable entity is never sitting. */
    public static boolean isSitting(final Entity entity) {
        return entity instanceof TamableAnimal tamable && tamable.isOrderedToSit();
    }

    /** Owned and sitting. */
    public static boolean isSittingPet(final Entity entity) {
        return ownerOf(entity) != null && isSitting(entity);
    }

    /** Whether {@code entity} or any of its passengers is an owned pet that is not sitting. */
    public static boolean isStandingPet(final Entity entity) {
        for (final Entity part : entity.getSelfAndPassengers().toList()) {
            if (!mayUpload(ownerOf(part) != null, isSitting(part))) return true;
        }
        return false;
    }

    /**
     * A carriage is unloading: standing pets go to their online owners, and
     * each carriage instance whose footprint holds a sitting pet is queued.
     */
    public static void onCarriageUnloading(final ServerLevel level, final ManagedShip ship) {
        final List<Entity> pets = petsAboard(level, ship);
        if (pets.isEmpty()) return;
        boolean anySitting = false;
        for (final Entity pet : pets) {
            if (isSitting(pet)) {
                anySitting = true;
                continue; // sitting pets stay aboard
            }
            // A standing pet goes to its online owner.
            final ServerPlayer owner = onlineOwner(level, ownerOf(pet));
            if (owner != null) sendHome(pet, owner, "an unloading carriage");
        }
        // Queue every carriage instance of this sub-level that holds a sitting pet.
        if (anySitting && SharedCarriageRegistry.hasSubLevel(ship.subLevelId())) {
            for (final SharedCarriageRegistry.Instance inst : SharedCarriageRegistry.bySubLevel(ship.subLevelId())) {
                for (final Entity pet : pets) {
                    if (isSitting(pet) && CarriageEntitySnapshot.inFootprint(ship, inst.shipyardOrigin, inst.dims, pet)) {
                        inst.enqueue(inst.shipyardOrigin);
                        break;
                    }
                }
            }
        }
    }

    /**
     * The sitting pets inside {@code inst}'s footprint, which leave with its
     * drifting carriage. Empty when the instance has no relay. Queues the
     * instance when any are found.
     */
    public static List<Entity> sittingDrifters(final ServerLevel level, final ManagedShip ship,
                                               final SharedCarriageRegistry.Instance inst) {
        final List<Entity> out = new ArrayList<>();
        if (inst.relayId() == null) return out;
        for (final Entity pet : petsAboard(level, ship)) {
            if (isSitting(pet) && CarriageEntitySnapshot.inFootprint(ship, inst.shipyardOrigin, inst.dims, pet)) {
                out.add(pet);
            }
        }
        if (!out.isEmpty()) inst.enqueue(inst.shipyardOrigin);
        return out;
    }

    /** The shipyard-space footprint of a drifting carriage instance. */
    public record DriftFootprint(BlockPos origin, CarriageDims dims) {
        /** The footprint of {@code inst}, or {@code null} when it has no relay. */
        public static DriftFootprint of(final SharedCarriageRegistry.Instance inst) {
            return inst.relayId() == null ? null : new DriftFootprint(inst.shipyardOrigin, inst.dims);
        }

        boolean contains(final double ux, final double uy, final double uz) {
            return CarriageEntitySnapshot.inFootprint(origin, dims,
                    ux - origin.getX(), uy - origin.getY(), uz - origin.getZ());
        }
    }

    /**
     * Last stop before a carriage is removed: {@code drifted} are the sitting
     * pets that leave with their carriage (see {@link #sittingDrifters}) and are
     * discarded here; every other pet aboard is sent to its online owner, or
     * left in place when the owner is offline.
     */
    public static void settleBeforeRemoval(final ServerLevel level, final ManagedShip ship, final Set<Entity> drifted) {
        for (final Entity pet : petsAboard(level, ship)) {
            // One pet that fails must not abort the rest.
            try {
                final ServerPlayer owner = onlineOwner(level, ownerOf(pet));
                switch (fate(drifted.contains(pet), owner != null)) {
                    case DRIFTS -> {
                        // Left with the carriage: remove it here so it does not stay behind.
                        pet.discard();
                        LOGGER.info("[DungeonTrain] Sitting pet {} left with its drifting carriage", typeId(pet));
                    }
                    case SENT_HOME -> sendHome(pet, owner, "a removed carriage");
                    case LEFT -> LOGGER.info("[DungeonTrain] Pet {} on a removed carriage left in place: owner offline",
                            typeId(pet));
                }
            } catch (final Throwable t) {
                LOGGER.warn("[DungeonTrain] Pet {} on a removed carriage could not be settled: {}", typeId(pet), t.toString());
            }
        }
    }

    /**
     * Hands back the owned pets stored in a removed sub-level's contents
     * snapshot: sitting pets inside one of the {@code leftBehind} footprints
     * left with their carriage; the rest are respawned beside their online
     * owner, or banked in {@link PendingPets} for an offline one.
     *
     * @param leftBehind the footprints of the drifting carriages
     */
    public static void rescueFromSnapshot(final ServerLevel level, final UUID subLevelId,
                                          final List<DriftFootprint> leftBehind) {
        final ContentsEntitySnapshot snapshot = ContentsSnapshotStore.read(level, subLevelId);
        if (snapshot == null) return; // no snapshot: nothing to rescue
        for (final CompoundTag stored : snapshot.entities()) {
            if (!stored.hasUUID(NBT_OWNER)) continue;
            final String id = stored.getString("id");
            try {
                // Only a sitting pet inside a drifting footprint left with its carriage.
                final boolean leftWithCarriage = stored.getBoolean(NBT_SITTING) && inAny(leftBehind, stored);
                final ServerPlayer owner = onlineOwner(level, stored.getUUID(NBT_OWNER));
                switch (fate(leftWithCarriage, owner != null)) {
                    case DRIFTS ->
                            LOGGER.info("[DungeonTrain] Sitting pet {} left with its drifting carriage", id);
                    case SENT_HOME -> respawnBeside(stored, owner);
                    case LEFT -> {
                        PendingPets.get(level).add(stored.getUUID(NBT_OWNER), stored);
                        LOGGER.info("[DungeonTrain] Pet {} from a removed carriage is waiting for its offline owner", id);
                    }
                }
            } catch (final Throwable t) {
                LOGGER.warn("[DungeonTrain] Pet {} in a removed carriage's snapshot could not be handed back: {}", id, t.toString());
            }
        }
    }

    /** Whether a snapshot record's stored ship position lies in any of the footprints. */
    private static boolean inAny(final List<DriftFootprint> leftBehind, final CompoundTag stored) {
        final ListTag pos = stored.getList("DtDespawnShipPos", 6);
        if (pos.size() != 3) return false;
        for (final DriftFootprint f : leftBehind) {
            if (f.contains(pos.getDouble(0), pos.getDouble(1), pos.getDouble(2))) return true;
        }
        return false;
    }

    /**
     * Moves a tamed pet to its owner's feet when the owner, in the same level,
     * rides a carriage deck. Returns whether the pet was moved.
     */
    public static boolean followOntoDeck(final TamableAnimal pet) {
        if (pet.level().isClientSide()) return false;
        if (pet.getOwner() instanceof ServerPlayer owner && owner.level() == pet.level()) {
            if (!ridingDeck(owner)) return false;
            SableEntityCarry.shed(pet);
            pet.setDeltaMovement(Vec3.ZERO);
            pet.resetFallDistance();
            pet.moveTo(owner.getX(), owner.getY(), owner.getZ(), pet.getYRot(), pet.getXRot());
            pet.getNavigation().stop();
            return true;
        }
        return false;
    }

    /** Whether {@code owner} is carried by a Sable sub-level and not spectating. */
    static boolean ridingDeck(final ServerPlayer owner) {
        return !owner.isSpectator() && SableEntityCarry.carrier(owner) != null;
    }

    static void sendHome(final Entity pet, final ServerPlayer owner, final String from) {
        // Whoever carries the pet must not pull it back.
        SableEntityCarry.shed(pet);
        pet.setDeltaMovement(Vec3.ZERO);
        pet.resetFallDistance();
        if (pet instanceof Mob mob) {
            mob.getNavigation().stop();
        }
        final Vec3 before = pet.position();
        // tryToTeleportToOwner may refuse and leave it where it is; land it
        // beside the owner instead.
        boolean moved = false;
        if (pet instanceof TamableAnimal tamable
                && pet.level() == owner.level()
                && owner.onGround()) {
            tamable.tryToTeleportToOwner();
            moved = !pet.position().equals(before);
            if (moved) {
                logSentHome(typeId(pet), owner, from);
                return;
            }
        }
        final Vec3 at = landingNear(owner);
        moved = pet.teleportTo(owner.serverLevel(), at.x, at.y, at.z, Set.of(), pet.getYRot(), pet.getXRot());
        if (moved) logSentHome(typeId(pet), owner, from);
        else LOGGER.warn("[DungeonTrain] Pet {} could not be sent to owner {} from {}",
                typeId(pet), owner.getGameProfile().getName(), from);
    }

    private static void logSentHome(final String type, final ServerPlayer owner, final String from) {
        LOGGER.info("[DungeonTrain] Pet {} sent to owner {} from {}",
                type, owner.getGameProfile().getName(), from);
    }

    /**
     * Where to put a pet beside {@code owner}: the owner's own position when
     * they stand on ground or ride a carriage deck, else the first standable
     * spot below them within {@link #LANDING_SCAN_BLOCKS}, else their position.
     */
    static Vec3 landingNear(final ServerPlayer owner) {
        if (owner.onGround() && !owner.isSpectator()) return owner.position();
        if (ridingDeck(owner)) return owner.position();
        final ServerLevel level = owner.serverLevel();
        final BlockPos.MutableBlockPos p = owner.blockPosition().mutable();
        final int floor = Math.max(level.getMinBuildHeight(), p.getY() - LANDING_SCAN_BLOCKS);
        while (p.getY() > floor) {
            final BlockPos below = p.below();
            if (level.getBlockState(below).isFaceSturdy(level, below, Direction.UP)
                    && level.getBlockState(p).getCollisionShape(level, p).isEmpty()
                    && level.getBlockState(p.above()).getCollisionShape(level, p.above()).isEmpty()) {
                return Vec3.atBottomCenterOf(p);
            }
            p.move(0, -1, 0);
        }
        return owner.position();
    }

    /**
     * Loads a stored entity tree and adds it beside its owner, passengers
     * included.
     */
    public static void respawnBeside(final CompoundTag stored, final ServerPlayer owner) {
        final ServerLevel to = owner.serverLevel();
        final CompoundTag nbt = stored.copy();
        nbt.remove("DtDespawnShipPos");
        nbt.remove("DtDespawnShipYRot");
        final Vec3 at = landingNear(owner);
        final ListTag pos = new ListTag();
        pos.add(DoubleTag.valueOf(at.x));
        pos.add(DoubleTag.valueOf(at.y));
        pos.add(DoubleTag.valueOf(at.z));
        nbt.put("Pos", pos);
        final Entity pet = EntityType.loadEntityRecursive(nbt, to, e -> e);
        if (pet == null) {
            LOGGER.warn("[DungeonTrain] Pet {} from a removed carriage could not be loaded", nbt.getString("id"));
            return;
        }
        pet.moveTo(at.x, at.y, at.z, owner.getYRot(), 0.0f);
        pet.setDeltaMovement(Vec3.ZERO);
        pet.resetFallDistance();
        if (!to.tryAddFreshEntityWithPassengers(pet)) {
            // Rejected, e.g. by a UUID collision: retry with fresh UUIDs for the whole cluster.
            pet.getSelfAndPassengers().forEach(e -> e.setUUID(UUID.randomUUID()));
            if (!to.tryAddFreshEntityWithPassengers(pet)) {
                LOGGER.warn("[DungeonTrain] Pet {} from a removed carriage was rejected by the level", typeId(pet));
                return;
            }
        }
        LOGGER.info("[DungeonTrain] Pet {} sent to owner {} from a removed carriage's snapshot",
                typeId(pet), owner.getGameProfile().getName());
    }

    @Nullable
    private static ServerPlayer onlineOwner(final ServerLevel level, @Nullable final UUID ownerId) {
        return ownerId == null ? null : level.getServer().getPlayerList().getPlayer(ownerId);
    }

    /**
     * The owned, living, unmounted entities aboard a resident carriage: found in
     * its world box plus a margin and tested with
     * {@code ContentsDespawnController.isAboard}, counting those carried by the
     * carriage's own sub-level.
     */
    private static List<Entity> petsAboard(final ServerLevel level, final ManagedShip ship) {
        if (!ship.isResident()) return List.of();
        final AABBdc b = ship.worldAABB();
        final AABB box = new AABB(b.minX() - 1.0, b.minY() - 1.0, b.minZ() - 1.0,
                b.maxX() + 1.0, b.maxY() + 2.0, b.maxZ() + 1.0);
        final UUID subLevelId = ship.subLevelId();
        return level.getEntities((Entity) null, box, e -> e.isAlive()
                && !e.isPassenger() // the cluster root represents its riders
                && ownerOf(e) != null
                && ContentsDespawnController.isAboard(isCarriedBy(e, subLevelId),
                e.getX(), e.getY(), e.getZ(),
                b.minX(), b.minY(), b.minZ(), b.maxX(), b.maxY(), b.maxZ()));
    }

    /** Whether {@code entity} is carried by the live sub-level {@code subLevelId}. */
    private static boolean isCarriedBy(final Entity entity, final UUID subLevelId) {
        final SubLevel carrier = SableEntityCarry.carrier(entity);
        return carrier != null && !carrier.isRemoved() && carrier.getUniqueId().equals(subLevelId);
    }

    private static String typeId(final Entity entity) {
        return BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()).toString();
    }
}
