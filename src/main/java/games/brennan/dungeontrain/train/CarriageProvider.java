package games.brennan.dungeontrain.train;

import org.joml.Vector3d;
import org.joml.Vector3dc;

/** Drives a carriage: the velocity, in blocks a second, its sub-level is asked to move at. */
public final class CarriageProvider {

    private final Vector3d targetVelocity;

    public CarriageProvider(Vector3dc targetVelocity) {
        this.targetVelocity = new Vector3d(targetVelocity);
    }

    public Vector3dc getTargetVelocity() {
        return targetVelocity;
    }
}
