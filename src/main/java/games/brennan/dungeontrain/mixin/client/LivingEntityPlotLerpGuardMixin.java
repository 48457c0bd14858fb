package games.brennan.dungeontrain.mixin.client;

import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.mixinterface.entity.entities_stick_sublevels.EntityStickExtension;

import games.brennan.dungeontrain.client.PlotLerpRecovery;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * On the client, drops a pending position lerp whose target lies inside sub-level plot bounds
 * for an entity without a plot position, and hands the target to {@link PlotLerpRecovery#hold}.
 */
@Mixin(LivingEntity.class)
public abstract class LivingEntityPlotLerpGuardMixin {

    @Shadow protected int lerpSteps;
    @Shadow protected double lerpX;
    @Shadow protected double lerpY;
    @Shadow protected double lerpZ;

    @Inject(method = "aiStep", at = @At("HEAD"))
    private void dungeontrain$holdPlotLerp(CallbackInfo ci) {
        if (lerpSteps <= 0) return;
        LivingEntity self = (LivingEntity) (Object) this;
        if (!(self.level() instanceof ClientLevel level)) return;
        // Entities stuck to a sub-level keep their lerp.
        if (((EntityStickExtension) self).sable$getPlotPosition() != null) return;
        SubLevelContainer container = SubLevelContainer.getContainer(level);
        if (container == null) return;
        Vec3 buffered = new Vec3(lerpX, lerpY, lerpZ);
        // Only act when the lerp target is inside plot bounds.
        if (!container.inBounds(BlockPos.containing(buffered))) return;
        lerpSteps = 0;
        PlotLerpRecovery.hold(self, buffered);
    }
}
