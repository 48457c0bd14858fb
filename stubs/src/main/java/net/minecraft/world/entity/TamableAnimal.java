// Stand-in for Minecraft's TamableAnimal: owner, sitting, and the teleport to the owner.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

public class TamableAnimal extends Mob implements OwnableEntity {
    private UUID owner;
    private boolean orderedToSit;

    public TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) { super(type, level); }
    @Override public UUID getOwnerUUID() { return owner; }
    public void setOwnerUUID(UUID owner) { this.owner = owner; }
    public LivingEntity getOwner() {
        return owner == null ? null : level().getPlayerByUUID(owner);
    }
    public boolean isOrderedToSit() { return orderedToSit; }
    public void setOrderedToSit(boolean sit) { orderedToSit = sit; }

    /** Vanilla teleports next to an owner standing on ground; refuses otherwise. */
    public void tryToTeleportToOwner() {
        LivingEntity to = getOwner();
        // This stub always moves the animal exactly one block along X from the owner, without
        // vanilla's search of nearby random positions and its safety checks.
        if (to != null && to.onGround()) moveTo(to.getX() + 1, to.getY(), to.getZ(), getYRot(), getXRot());
    }

    @Override protected void addAdditionalSaveData(CompoundTag tag) {
        if (owner != null) tag.putUUID("Owner", owner);
        tag.putBoolean("Sitting", orderedToSit);
    }
    @Override protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.hasUUID("Owner")) owner = tag.getUUID("Owner");
        orderedToSit = tag.getBoolean("Sitting");
    }
}
