// Stand-in for Sable's SubLevelContainer: a level's sub-levels, their plot allocation and their tick.
package dev.ryanhcode.sable.api.sublevel;

import dev.ryanhcode.sable.sublevel.SubLevel;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import org.joml.*;
import org.joml.primitives.AABBdc;

public class SubLevelContainer {
    /** Plots lie far out along z, one plot every {@link #PLOT_SPACING} blocks. */
    public static final int PLOT_Z = 20_000_000;
    public static final int PLOT_SPACING = 256;
    private static final Map<Level, SubLevelContainer> CONTAINERS = new WeakHashMap<>();

    private final List<SubLevel> subLevels = new ArrayList<>();
    private int nextPlot;

    public static SubLevelContainer getContainer(Level level) {
        return CONTAINERS.computeIfAbsent(level, l -> new SubLevelContainer());
    }
    public boolean inBounds(BlockPos pos) { return pos.getZ() >= PLOT_Z; }

    /** A new sub-level of the given size whose plot region shows at {@code worldMin}. */
    public SubLevel allocate(int sizeX, int sizeY, int sizeZ, Vector3dc worldMin) {
        BlockPos min = new BlockPos(0, 64, PLOT_Z + PLOT_SPACING * nextPlot++);
        SubLevel sub = new SubLevel(min, min.offset(sizeX - 1, sizeY - 1, sizeZ - 1));
        sub.logicalPose().offset().set(worldMin).sub(min.getX(), min.getY(), min.getZ());
        subLevels.add(sub);
        return sub;
    }
    public List<SubLevel> getAllSubLevels() { return subLevels.stream().filter(s -> !s.isRemoved()).toList(); }

    /** Moves each sub-level by its driver's velocity, carrying its entities, then re-tracks who stands on it. */
    public void tick(Level level) {
        for (SubLevel sub : getAllSubLevels()) {
            Vector3d step = new Vector3d(sub.velocity()).div(20.0);
            sub.logicalPose().offset().add(step);
            for (Entity e : sub.carried()) e.setPos(e.getX() + step.x, e.getY() + step.y, e.getZ() + step.z);
            AABBdc b = sub.boundingBox();
            sub.carried().removeIf(e -> e.isRemoved() || !standsOn(b, e));
            for (Entity e : level.getAllEntities()) {
                if (standsOn(b, e) && subLevels.stream().noneMatch(o -> o.carried().contains(e))) sub.carried().add(e);
            }
        }
    }

    static boolean standsOn(AABBdc b, Entity e) {
        return e.getX() >= b.minX() && e.getX() <= b.maxX() && e.getZ() >= b.minZ() && e.getZ() <= b.maxZ()
            && e.getY() >= b.minY() && e.getY() <= b.maxY() + 0.5;
    }
}
