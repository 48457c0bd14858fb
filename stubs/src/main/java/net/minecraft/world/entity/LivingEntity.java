// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health = 20f;
    protected int lerpSteps;
    protected double lerpX, lerpY, lerpZ;

    public LivingEntity(EntityType<?> type, Level level) { super(type, level); }
    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

    /**
     * Always stores the effect, replacing any of the same type, and returns true, whereas
     * Minecraft can refuse an effect and merges it with an existing one.
     */
    public boolean addEffect(MobEffectInstance effect) {
        effects.put(effect.getEffect(), effect);
        return true;
    }
    public Collection<MobEffectInstance> getActiveEffects() { return effects.values(); }
    public boolean isBaby() { return false; }
    @Override public boolean isAlive() { return super.isAlive() && health > 0; }
    /**
     * Takes the amount straight off health and always returns true, with none of Minecraft's
     * invulnerability or armor handling.
     */
    @Override public boolean hurt(DamageSource source, float amount) {
        health -= amount;
        return true;
    }
    @Override public boolean canFreeze() {
        if (isSpectator()) return false;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (slot.ordinal() >= EquipmentSlot.FEET.ordinal() && getItemBySlot(slot).is(ItemTags.FREEZE_IMMUNE_WEARABLES)) return false;
        }
        return true;
    }

    public void aiStep() {
        if (lerpSteps > 0) {
            setPos(getX() + (lerpX - getX()) / lerpSteps, getY() + (lerpY - getY()) / lerpSteps, getZ() + (lerpZ - getZ()) / lerpSteps);
            lerpSteps--;
        }
    }
}
