/*
 * Tests of PlotLerpRecovery, which holds client entities whose positions lie in a carriage plot
 * that has not loaded yet, and of OnPosFallback's block and chunk lookup.
 */
package games.brennan.dungeontrain.client;

import static games.brennan.dungeontrain.TestGame.HOST;
import static org.junit.jupiter.api.Assertions.*;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.SubLevel;
import games.brennan.dungeontrain.ship.sable.OnPosFallback;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.phys.Vec3;
import org.joml.Vector3d;
import org.junit.jupiter.api.Test;

class PlotLerpRecoveryTest {

    @Test
    void stepTable() {
        // Step table: a true first flag drops whatever the count, a true second flag attaches, and
        // with both false it waits at 2 but drops at 1.
        assertEquals(PlotLerpRecovery.Step.DROP, PlotLerpRecovery.step(true, true, 10));
        assertEquals(PlotLerpRecovery.Step.ATTACH, PlotLerpRecovery.step(false, true, 1));
        assertEquals(PlotLerpRecovery.Step.WAIT, PlotLerpRecovery.step(false, false, 2));
        assertEquals(PlotLerpRecovery.Step.DROP, PlotLerpRecovery.step(false, false, 1));
    }

    @Test
    void passengerIsReattachedWhenItsCarriageLoadsOrLeftAfterTheHold() {
        HOST.join("Watcher");
        Minecraft mc = Minecraft.getInstance();
        Mob passenger = EntityType.ZOMBIE.create(mc.level), stray = EntityType.ZOMBIE.create(mc.level);
        mc.level.addFreshEntity(passenger);
        mc.level.addFreshEntity(stray);
        passenger.setPos(1, 64, 1);
        stray.setPos(2, 64, 2);
        SubLevelContainer container = SubLevelContainer.getContainer(mc.level);
        // The target is in plot space, offset by PLOT_Z; the stray's target at twice PLOT_Z lies
        // in no carriage the test allocates.
        Vec3 target = new Vec3(2.5, 65, SubLevelContainer.PLOT_Z + 2.5);
        PlotLerpRecovery.hold(passenger, target);
        PlotLerpRecovery.hold(stray, new Vec3(0, 0, SubLevelContainer.PLOT_Z * 2.0));
        HOST.tick(5);
        // While no loaded carriage holds its target, a held entity keeps its own position.
        assertEquals(new Vec3(1, 64, 1), passenger.position());
        SubLevel carriage = container.allocate(9, 5, 5, new Vector3d(100, 63, 0));
        HOST.tick(1);
        // One tick after the carriage is allocated, the passenger sits at the target mapped
        // through the carriage's pose, and its plot position is recorded.
        assertEquals(carriage.logicalPose().transformPosition(target), passenger.position());
        assertEquals(target, passenger.sable$getPlotPosition());
        HOST.tick(40);
        // After the hold has run out the stray is left where it was.
        assertEquals(new Vec3(2, 64, 2), stray.position());
    }

    @Test
    void onPosFallbackFloorsNegativesAndKeysTheChunk() {
        // -0.5 floors to -1 and -16.01 to -17; for 64.2 with 0.5f the test expects y 63.
        assertEquals(new BlockPos(-1, 63, -17), OnPosFallback.unsupported(-0.5, 64.2, -16.01, 0.5f));
        long[] asked = new long[1];
        // The predicate records the key it is asked about and returns true; block (-1, -17) lies
        // in chunk (-1, -2), because -17 / 16 floors to -2.
        OnPosFallback.chunkLoadedFor(new BlockPos(-1, 0, -17), k -> (asked[0] = k) == k);
        assertEquals(ChunkPos.asLong(-1, -2), asked[0]);
    }
}
