// Stand-in for Minecraft's Button (its builder is the button itself).
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button {
    private final Component message;
    private final OnPress onPress;
    private int x, y, width = 150, height = 20;

    private Button(Component message, OnPress onPress) {
        this.message = message;
        this.onPress = onPress;
    }
    /**
     * Returns the button itself, not a separate Builder as in Minecraft.
     */
    public static Button builder(Component message, OnPress onPress) { return new Button(message, onPress); }

    public Button bounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        return this;
    }
    public Button build() { return this; }
    public Component getMessage() { return message; }
    public void onPress() { onPress.onPress(this); }
    /**
     * Ignores active and visible, which Minecraft's check also requires.
     */
    public boolean isMouseOver(double mx, double my) { return mx >= x && my >= y && mx < x + width && my < y + height; }

    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.fill(x, y, x + width, y + height, 0xFF404040);
        g.drawCenteredString(Minecraft.getInstance().font, message, x + width / 2, y + 6, 0xFFFFFFFF);
    }

    public interface OnPress {
        void onPress(Button button);
    }
}
