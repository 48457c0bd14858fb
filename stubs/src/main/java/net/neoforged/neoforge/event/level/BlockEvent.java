// Stand-in for NeoForge's BlockEvent and its place/break events.
package net.neoforged.neoforge.event.level;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.*;
import net.neoforged.neoforge.common.util.BlockSnapshot;

public abstract class BlockEvent extends Event {
    private final Level level;
    private final BlockPos pos;

    protected BlockEvent(Level level, BlockPos pos) { this.level = level; this.pos = pos; }
    public Level getLevel() { return level; }
    public BlockPos getPos() { return pos; }

    public static class EntityPlaceEvent extends BlockEvent implements ICancellableEvent {
        private final BlockState placed;
        private final Entity entity;

        public EntityPlaceEvent(Level level, BlockPos pos, BlockState placed, Entity entity) {
            super(level, pos);
            this.placed = placed;
            this.entity = entity;
        }

        public BlockState getPlacedBlock() { return placed; }
        public Entity getEntity() { return entity; }
    }

    public static class EntityMultiPlaceEvent extends EntityPlaceEvent {
        private final List<BlockSnapshot> snapshots;

        public EntityMultiPlaceEvent(Level level, List<BlockSnapshot> snapshots, Entity entity) {
            super(level, snapshots.get(0).getPos(), level.getBlockState(snapshots.get(0).getPos()), entity);
            this.snapshots = List.copyOf(snapshots);
        }

        public List<BlockSnapshot> getReplacedBlockSnapshots() { return snapshots; }
    }

    /**
     * Takes no player and exposes no getter for the broken state, unlike NeoForge's BreakEvent.
     */
    public static class BreakEvent extends BlockEvent implements ICancellableEvent {
        private final BlockState state;

        public BreakEvent(Level level, BlockPos pos, BlockState state) {
            super(level, pos);
            this.state = state;
        }

    }
}
