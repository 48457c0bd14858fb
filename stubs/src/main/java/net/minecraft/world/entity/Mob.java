// Stand-in for Minecraft's Mob.
package net.minecraft.world.entity;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.*;

public class Mob extends LivingEntity {
    private final PathNavigation navigation = new PathNavigation();
    private final RandomSource random = RandomSource.create();
    private boolean baby;

    public Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }
    public PathNavigation getNavigation() { return navigation; }
    public RandomSource getRandom() { return random; }
    @Override public boolean isBaby() { return baby; }
    public void setBaby(boolean baby) { this.baby = baby; }
    /**
     * Both spawn checks always pass here, whereas Minecraft's versions test the level.
     */
    public boolean checkSpawnRules(LevelAccessor level, MobSpawnType spawnType) { return true; }
    public boolean checkSpawnObstruction(LevelAccessor level) { return true; }
    public void playAmbientSound() {}
}
