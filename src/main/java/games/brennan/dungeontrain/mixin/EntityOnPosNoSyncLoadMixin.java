package games.brennan.dungeontrain.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.companion.math.BoundingBox3d;
import dev.ryanhcode.sable.sublevel.SubLevel;

import games.brennan.dungeontrain.ship.sable.OnPosFallback;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerChunkCache;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3d;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

/**
 * Keeps {@link net.minecraft.world.entity.Entity#getOnPos(float)} on the server from reading blocks
 * in chunks that are not loaded, falling back to {@link OnPosFallback#unsupported} instead.
 */
@Mixin(Entity.class)
public abstract class EntityOnPosNoSyncLoadMixin {

    @Shadow public Optional<BlockPos> mainSupportingBlockPos;
    @Shadow private BlockPos blockPosition;
    @Shadow private Vec3 position;

    @Shadow public abstract Level level();

    @WrapMethod(method = "getOnPos(F)Lnet/minecraft/core/BlockPos;")
    private BlockPos dungeontrain$onPosNoSyncLoad(float yOffset, Operation<BlockPos> original) {
        // Client levels have no ServerChunkCache, so they keep the unmodified behaviour.
        if (!(this.level() instanceof ServerLevel level)) return original.call(yOffset);
        ServerChunkCache chunks = level.getChunkSource();
        Entity self = (Entity) (Object) this;

        // Without a supporting block and not tracked by a sub-level, skip the original lookup
        // when any intersecting sub-level's target chunk is not loaded.
        if (mainSupportingBlockPos.isEmpty()
                && Sable.HELPER.getTrackingSubLevel(self) == null
                && !dungeontrain$scanTargetsLoaded(level, chunks, self, yOffset)) {
            return OnPosFallback.unsupported(position.x, position.y, position.z, yOffset);
        }

        // Accept the original result only if its chunk is loaded.
        BlockPos pos = original.call(yOffset);
        if (OnPosFallback.chunkLoadedFor(pos, k -> dungeontrain$loaded(chunks, k))) return pos;
        // Recomputes from the supporting block alone when the original result lies in an unloaded
        // chunk.
        return dungeontrain$vanillaOnPos(chunks, yOffset);
    }

    /**
     * Checks that the feet position, transformed into each intersecting sub-level's plot frame
     * via {@code logicalPose}, lies in a loaded chunk.
     */
    private boolean dungeontrain$scanTargetsLoaded(ServerLevel level, ServerChunkCache chunks,
            Entity self, float yOffset) {
        BoundingBox3d box = new BoundingBox3d(blockPosition);
        box.expand(yOffset, box);
        // The offset is clamped to at least 0.1, so a yOffset of 0 still samples 0.1.
        Vector3d feet = Sable.HELPER.getFeetPos(self, Math.max(0.1f, yOffset));
        for (SubLevel sub : Sable.HELPER.getAllIntersecting(level, box)) {
            // A fresh vector per sub-level keeps the shared feet position untouched for the next
            // iteration.
            Vector3d local = sub.logicalPose().transformPositionInverse(feet, new Vector3d());
            BlockPos plotPos = BlockPos.containing(local.x, local.y, local.z);
            // One unloaded target fails the whole scan; no intersecting sub-levels means true.
            if (!OnPosFallback.chunkLoadedFor(plotPos, k -> dungeontrain$loaded(chunks, k))) return false;
        }
        return true;
    }

    /** Vanilla's getOnPos logic, using the supporting block only when its chunk is loaded. */
    private BlockPos dungeontrain$vanillaOnPos(ServerChunkCache chunks, float yOffset) {
        if (mainSupportingBlockPos.isPresent()
                && OnPosFallback.chunkLoadedFor(mainSupportingBlockPos.get(),
                k -> dungeontrain$loaded(chunks, k))) {
            BlockPos blockPos = mainSupportingBlockPos.get();

            // A zero, tiny or NaN offset returns the supporting block itself.
            if (!(yOffset > 1.0E-5F)) return blockPos;
            // Reads only from a chunk just confirmed loaded.
            BlockState blockState = level().getBlockState(blockPos);
            // Example: position.y 64.3 and yOffset 0.6 give floor(63.7) = 63, so the block at y 63
            // is used.
            return (yOffset <= 0.5 && blockState.collisionExtendsVertically(
                    level(), blockPos, (Entity) (Object) this))
                    ? blockPos : blockPos.atY(Mth.floor(position.y - yOffset));
        }
        return OnPosFallback.unsupported(position.x, position.y, position.z, yOffset);
    }

    /**
     * getChunkNow returns null for a chunk that is not already loaded rather than loading it, so
     * this check never triggers a synchronous load.
     */
    private static boolean dungeontrain$loaded(ServerChunkCache chunks, long key) {
        return chunks.getChunkNow(ChunkPos.getX(key), ChunkPos.getZ(key)) != null;
    }
}
