// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;

public abstract class Player extends LivingEntity {
    private final GameProfile profile;
    private GameType gameMode = GameType.SURVIVAL;

    protected Player(Level level, GameProfile profile) {
        super(EntityType.PLAYER, level);
        this.profile = profile;
        setUUID(profile.getId());
    }
    public GameProfile getGameProfile() { return profile; }
    public Component getName() { return Component.literal(profile.getName()); }
    public void setGameMode(GameType mode) { gameMode = mode; }
    public boolean isCreative() { return gameMode == GameType.CREATIVE; }
    @Override public boolean isSpectator() { return gameMode == GameType.SPECTATOR; }
    /**
     * Drops the message, whereas Minecraft shows it to the player.
     */
    public void displayClientMessage(Component message, boolean overlay) {}
}
