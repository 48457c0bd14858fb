/*
 * Tests the End frost rules in two ways. First as pure numbers: time to freeze, rate, whole frost
 * per tick and the x used for a position. Then in the world, using a hand-built carriage placed
 * three quarters into lap one, where the End sky value is 1.0. Players on the roof, inside the
 * carriage and in creative mode are ticked and their frozen ticks are compared.
 */
package games.brennan.dungeontrain.wind;

import static games.brennan.dungeontrain.TestGame.HOST;
import static org.junit.jupiter.api.Assertions.*;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.SubLevel;
import games.brennan.dungeontrain.ship.sable.SableManagedShip;
import games.brennan.dungeontrain.train.*;
import games.brennan.dungeontrain.worldgen.WorldGenCycle;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.*;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import org.joml.Vector3d;
import org.junit.jupiter.api.Test;

class EndFrostbiteTest {

    @Test
    void frostCurveFallsWithDistanceAndRisesWithArmourFromLapTwoOn() {
        assertEquals(32.0, EndFrostbite.secondsToFreeze(0, 100), 1e-9);
        // Raising the first argument from 0 to 100 lowers the time from 32 to 19.5 seconds.
        assertEquals(19.5, EndFrostbite.secondsToFreeze(100, 100), 1e-9);
        // A third argument of 1 doubles it, from 19.5 to 39.
        assertEquals(39.0, EndFrostbite.secondsToFreeze(100, 100, 1), 1e-9);
        // A second argument of 0 yields a rate of exactly 0.
        assertEquals(0.0, EndFrostbite.frostRate(1.0, 0, 100, 100, 140, 0));
        assertTrue(EndFrostbite.frostRate(1.0, 1, 100, 100, 140, 1) < EndFrostbite.frostRate(1.0, 1, 100, 100, 140, 0));
        assertEquals(0, EndFrostbite.frostThisTick(0.5, 3));
        // At 0.5, a second argument of 3 gives no frost this tick and 4 gives one.
        assertEquals(1, EndFrostbite.frostThisTick(0.5, 4));
        WorldGenCycle cycle = WorldGenCycle.fromConfig();
        // An input of -10 maps to lap one's start plus 10.
        assertEquals(cycle.lapStartX(1) + 10, EndFrostbite.frostX(cycle, -10));
    }

    @Test
    void roofRidersFreezeUnderTheEndSkyButNotInsideOrInCreative() {
        ServerLevel level = HOST.server.overworld();
        int x = (int) WorldGenCycle.fromConfig().lapStartX(1) + WorldGenCycle.fromConfig().period() * 3 / 4;
        assertEquals(1.0, WindZones.endSkyAt(x));
        // The box is 9 by 5 by 5 at (x, 63, 40). Only its floor, roof and two z walls are planks,
        // and both x ends are left open.
        SubLevel sub = SubLevelContainer.getContainer(level).allocate(9, 5, 5, new Vector3d(x, 63, 40));
        for (int dx = 0; dx < 9; dx++) for (int dy = 0; dy < 5; dy++) for (int dz = 0; dz < 5; dz++)
            if (dy == 0 || dy == 4 || dz == 0 || dz == 4) level.setBlockAndUpdate(sub.plotMin().offset(dx, dy, dz), Blocks.OAK_PLANKS.defaultBlockState());
        // Registering the sub-level as a carriage is what lets the frost code see it as a train.
        Trains.register(level, new Trains.Carriage(new SableManagedShip(sub), new CarriageProvider(new Vector3d())));
        ServerPlayer roof = HOST.join("Roof"), booted = HOST.join("Booted"), inside = HOST.join("Inside"), creative = HOST.join("Creative");
        // Feet at y 68 stand on the roof layer at y 67. z 42.5 is the centre of z 40 to 44.
        roof.setPos(x + 3, 68, 42.5);
        booted.setPos(x + 5, 68, 42.5);
        booted.setItemSlot(EquipmentSlot.FEET, new ItemStack(Items.LEATHER_BOOTS));
        // Feet at y 64 are just above the floor, under the roof.
        inside.setPos(x + 4, 64, 42.5);
        creative.setPos(x + 6, 68, 42.5);
        creative.setGameMode(GameType.CREATIVE);
        HOST.tick(20);
        // Leather boots slow the freezing but do not stop it.
        assertTrue(roof.getTicksFrozen() > booted.getTicksFrozen() && booted.getTicksFrozen() > 0);
        assertEquals(0, inside.getTicksFrozen() + creative.getTicksFrozen());
        HOST.tick(100);
        // After 120 ticks in all, the roof rider's frozen ticks are held at the required amount
        // plus OVERSHOOT.
        assertEquals(roof.getTicksRequiredToFreeze() + EndFrostbite.OVERSHOOT, roof.getTicksFrozen());
    }
}
