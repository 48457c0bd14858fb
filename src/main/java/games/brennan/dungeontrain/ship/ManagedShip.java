package games.brennan.dungeontrain.ship;

import java.util.UUID;

import org.joml.primitives.AABBdc;

/** A carriage's ship as the train code sees it, whatever engine carries it. */
public interface ManagedShip {

    /** The ship's box in world space. */
    AABBdc worldAABB();

    /** The id of the sub-level behind the ship. */
    UUID subLevelId();

    /** Whether the ship is live in the level (not removed or unloaded). */
    boolean isResident();
}
