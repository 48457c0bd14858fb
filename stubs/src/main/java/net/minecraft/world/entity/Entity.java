// Stand-in for Minecraft's Entity: position, box, level, ids, passengers, freezing and NBT; no physics or AI.
package net.minecraft.world.entity;

import dev.ryanhcode.sable.mixinterface.entity.entities_stick_sublevels.EntityStickExtension;
import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Stream;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;

public class Entity implements EntityStickExtension {
    private static final AtomicInteger IDS = new AtomicInteger();
    private final EntityType<?> type;
    private Level level;
    private final int id = IDS.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    public Optional<BlockPos> mainSupportingBlockPos = Optional.empty();
    private BlockPos blockPosition = BlockPos.containing(0, 0, 0);
    private Vec3 position = Vec3.ZERO;
    private float yRot, xRot;
    private boolean removed, onGround;
    private Vec3 plotPosition;
    private final Set<String> tags = new HashSet<>();
    private int ticksFrozen;
    public int tickCount;

    public Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; }
    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public Set<String> getTags() { return tags; }
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    /**
     * Always 0.85 of the height; Minecraft uses each type's eye height, 1.62 for a standing
     * player.
     */
    public double getEyeY() { return position.y + type.height() * 0.85; }
    public int getBlockX() { return blockPosition.getX(); }
    public Vec3 position() { return position; }
    public BlockPos blockPosition() { return blockPosition; }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public float getBbWidth() { return type.width(); }
    public AABB getBoundingBox() {
        double w = type.width() / 2.0;
        return new AABB(getX() - w, getY(), getZ() - w, getX() + w, getY() + type.height(), getZ() + w);
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
        blockPosition = BlockPos.containing(x, y, z);
    }
    public void setPos(Vec3 v) { setPos(v.x, v.y, v.z); }
    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }
    public void teleportTo(double x, double y, double z) { setPos(x, y, z); }
    public boolean teleportTo(ServerLevel to, double x, double y, double z, Set<?> relative, float yRot, float xRot) {
        // The same object changes level and the relative set is ignored; Minecraft moves a
        // non-player by copying it into the new level.
        if (to != level) {
            level.removeEntity(this);
            to.addFreshEntity(this);
        }
        moveTo(x, y, z, yRot, xRot);
        return true;
    }
    public void setDeltaMovement(Vec3 v) {}
    public void resetFallDistance() {}
    public boolean onGround() { return onGround; }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }

    /** Vanilla's rule: the supporting block, else the block under the feet. */
    public BlockPos getOnPos(float yOffset) {
        // The offset is ignored when there is a supporting block; above 1.0E-5, Minecraft mostly
        // keeps that block's x and z but takes y from the feet.
        if (mainSupportingBlockPos.isPresent()) return mainSupportingBlockPos.get();
        return new BlockPos(Mth.floor(position.x), Mth.floor(position.y - yOffset), Mth.floor(position.z));
    }
    public boolean isAlive() { return !removed; }
    public boolean isRemoved() { return removed; }
    public void discard() {
        removed = true;
        level.removeEntity(this);
    }
    public boolean isSpectator() { return false; }
    public boolean isPassenger() { return false; }
    public Stream<Entity> getSelfAndPassengers() { return Stream.of(this); }
    public int getTicksFrozen() { return ticksFrozen; }
    public void setTicksFrozen(int ticks) { ticksFrozen = ticks; }
    public int getTicksRequiredToFreeze() { return 140; }
    public boolean isFullyFrozen() { return ticksFrozen >= getTicksRequiredToFreeze(); }
    /**
     * Always true; Minecraft exempts freeze-immune types such as strays.
     */
    public boolean canFreeze() { return true; }
    public DamageSources damageSources() { return DamageSources.INSTANCE; }
    public boolean hurt(DamageSource source, float amount) { return false; }
    @Override public Vec3 sable$getPlotPosition() { return plotPosition; }
    @Override public void sable$setPlotPosition(Vec3 plot) { plotPosition = plot; }

    /** Writes the entity with its type id, as a chunk would store it. */
    public CompoundTag save() {
        // Writes only id, Pos, UUID and subclass data; Minecraft also writes motion, rotation, air
        // and fire.
        CompoundTag tag = new CompoundTag();
        tag.putString("id", BuiltInRegistries.ENTITY_TYPE.getKey(type).toString());
        ListTag pos = new ListTag();
        for (double d : new double[] {getX(), getY(), getZ()}) pos.add(DoubleTag.valueOf(d));
        tag.put("Pos", pos);
        tag.putUUID("UUID", uuid);
        addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        ListTag pos = tag.getList("Pos", 6);
        if (pos.size() == 3) setPos(pos.getDouble(0), pos.getDouble(1), pos.getDouble(2));
        if (tag.hasUUID("UUID")) uuid = tag.getUUID("UUID");
        readAdditionalSaveData(tag);
    }
    protected void addAdditionalSaveData(CompoundTag tag) {}
    protected void readAdditionalSaveData(CompoundTag tag) {}

}
