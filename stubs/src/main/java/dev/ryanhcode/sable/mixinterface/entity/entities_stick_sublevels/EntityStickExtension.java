// Stand-in for Sable's EntityStickExtension.
package dev.ryanhcode.sable.mixinterface.entity.entities_stick_sublevels;

import net.minecraft.world.phys.Vec3;

public interface EntityStickExtension {
    Vec3 sable$getPlotPosition();
    void sable$setPlotPosition(Vec3 plot);
}
