package games.brennan.dungeontrain.ship.sable;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.sublevel.SubLevel;

import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

/** Which Sable sub-level carries an entity, and making it let go before the mod moves the entity itself. */
public final class SableEntityCarry {

    private SableEntityCarry() {}

    /** The sub-level carrying {@code entity}, or {@code null}. */
    @Nullable
    public static SubLevel carrier(final Entity entity) {
        return Sable.HELPER.getTrackingSubLevel(entity);
    }

    /** The carrying sub-level lets go of {@code entity}, so it does not drag it back after a move. */
    public static void shed(final Entity entity) {
        final SubLevel carrier = carrier(entity);
        if (carrier != null) carrier.carried().remove(entity);
    }
}
