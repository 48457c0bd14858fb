package games.brennan.dungeontrain.difficulty;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;

/** Makes carriage mobs stronger the further the train has travelled, less so for mobs strong on their own. */
public final class DifficultyApplier {

    /** The effects, in the order they unlock. */
    private static final List<Holder<MobEffect>> EFFECTS =
        List.of(MobEffects.MOVEMENT_SPEED, MobEffects.DAMAGE_BOOST, MobEffects.DAMAGE_RESISTANCE);
    /** Levels between one effect unlocking and the next. */
    static final int UNLOCK_STEP = 5;
    /** Levels per amplifier step. */
    static final int AMPLIFIER_STEP = 20;
    static final int MAX_AMPLIFIER = 2;

    private DifficultyApplier() {}

    /**
     * At level L = travelled - offset > 0: speed, plus strength above L 5 and resistance above L 10, each forever at amplifier min(2, L / 20).
     */
    public static void applyEffects(Mob mob, int travelled, RandomSource random) {
        int level = travelled - MobEffectOffsets.offsetFor(mob);
        if (level <= 0) return;
        int amplifier = Math.min(MAX_AMPLIFIER, level / AMPLIFIER_STEP);
        for (int i = 0; i < EFFECTS.size() && level > i * UNLOCK_STEP; i++) {
            mob.addEffect(new MobEffectInstance(EFFECTS.get(i), MobEffectInstance.INFINITE_DURATION, amplifier));
        }
    }
}
