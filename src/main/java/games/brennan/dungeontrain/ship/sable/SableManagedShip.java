/*
 * Wraps a Sable sub-level as a ManagedShip; each method forwards to the wrapped sub-level on every
 * call, and the record caches nothing.
 */
package games.brennan.dungeontrain.ship.sable;

import dev.ryanhcode.sable.sublevel.SubLevel;

import games.brennan.dungeontrain.ship.ManagedShip;

import java.util.UUID;

import org.joml.primitives.AABBdc;

/** A {@link ManagedShip} backed by a Sable sub-level. */
public record SableManagedShip(SubLevel subLevel) implements ManagedShip {

    @Override
    public AABBdc worldAABB() {
        return subLevel.boundingBox();
    }

    @Override
    public UUID subLevelId() {
        return subLevel.getUniqueId();
    }

    @Override
    public boolean isResident() {
        // A removed sub-level stays reachable through this record but reports not resident.
        return !subLevel.isRemoved();
    }
}
