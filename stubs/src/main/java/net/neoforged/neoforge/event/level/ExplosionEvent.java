// Stand-in for NeoForge's ExplosionEvent.
package net.neoforged.neoforge.event.level;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;

public abstract class ExplosionEvent extends Event {
    private final Level level;

    protected ExplosionEvent(Level level) { this.level = level; }
    public Level getLevel() { return level; }

    public static class Detonate extends ExplosionEvent {
        private final List<BlockPos> affected;

        public Detonate(Level level, List<BlockPos> affected) {
            super(level);
            // Copies the list, so handler edits never reach the caller's list.
            this.affected = new ArrayList<>(affected);
        }

        public List<BlockPos> getAffectedBlocks() { return affected; }
    }
}
