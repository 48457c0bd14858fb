// Stand-in for Minecraft's advancements screen.
package net.minecraft.client.gui.screens.advancements;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Draws only the title, with no advancement tabs, unlike Minecraft's screen.
 */
public class AdvancementsScreen extends Screen {
    public AdvancementsScreen() { super(Component.literal("Advancements")); }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);
        g.drawCenteredString(font, title, width / 2, 6, 0xFFFFFFFF);
    }

    @Override
    public boolean isPauseScreen() { return false; }
}
