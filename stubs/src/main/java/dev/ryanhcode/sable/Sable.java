// Stand-in for Sable's entry point: HELPER answers sub-level queries from the containers' state.
package dev.ryanhcode.sable;

import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.companion.math.BoundingBox3d;
import dev.ryanhcode.sable.sublevel.SubLevel;
import java.util.List;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.joml.Vector3d;

public final class Sable {
    public static final Helper HELPER = new Helper();

    private Sable() {}

    public static final class Helper {
        /** The sub-level whose plot region holds the plot-space position {@code plot}. */
        public SubLevel getContaining(Level level, Vec3 plot) {
            for (SubLevel s : SubLevelContainer.getContainer(level).getAllSubLevels()) {
                if (s.plotContains(plot.x, plot.y, plot.z)) return s;
            }
            return null;
        }

        /** The sub-level carrying {@code entity}, or null. */
        public SubLevel getTrackingSubLevel(Entity entity) {
            for (SubLevel s : SubLevelContainer.getContainer(entity.level()).getAllSubLevels()) {
                if (s.carried().contains(entity)) return s;
            }
            return null;
        }

        public Vector3d getFeetPos(Entity entity, float below) {
            return new Vector3d(entity.getX(), entity.getY() - below, entity.getZ());
        }

        /** Every live sub-level whose world box meets {@code box}. */
        public List<SubLevel> getAllIntersecting(Level level, BoundingBox3d box) {
            return SubLevelContainer.getContainer(level).getAllSubLevels().stream()
                .filter(s -> s.boundingBox().intersectsAABB(box)).toList();
        }
    }
}
