// Stand-in for Minecraft's LocalPlayer.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level, GameProfile profile) { super(level, profile); }

    /**
     * Overlay messages go to chat too, not to the action bar.
     */
    @Override public void displayClientMessage(Component message, boolean overlay) {
        Minecraft.getInstance().chat.add(message);
    }
}
