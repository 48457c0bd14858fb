/*
 * Hooks the start of the tamed animal's teleport-to-owner method and skips the rest of that method
 * whenever the carriage pet helper returns true for this animal.
 */
package games.brennan.dungeontrain.mixin;

import games.brennan.dungeontrain.train.CarriagePets;

import net.minecraft.world.entity.TamableAnimal;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Cancels the vanilla teleport-to-owner when {@link CarriagePets#followOntoDeck} handles the pet.
 */
@Mixin(TamableAnimal.class)
public abstract class TamableAnimalFollowTeleportMixin {

    @Inject(method = "tryToTeleportToOwner", at = @At("HEAD"), cancellable = true)
    private void dungeontrain$followOntoDeck(CallbackInfo ci) {
        // A false result lets the vanilla teleport run unchanged.
        if (CarriagePets.followOntoDeck((TamableAnimal) (Object) this)) ci.cancel();
    }
}
