// Stand-in for Minecraft's Style.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(ChatFormatting color, boolean bold, ClickEvent clickEvent, HoverEvent hoverEvent) {
    public static final Style EMPTY = new Style(null, false, null, null);

    public Style withColor(ChatFormatting c) { return new Style(c, bold, clickEvent, hoverEvent); }
    public Style withBold(Boolean b) { return new Style(color, b, clickEvent, hoverEvent); }
    public Style withClickEvent(ClickEvent e) { return new Style(color, bold, e, hoverEvent); }
    public Style withHoverEvent(HoverEvent e) { return new Style(color, bold, clickEvent, e); }
    /**
     * Every format but bold becomes the colour, unlike Minecraft.
     */
    public Style applyFormat(ChatFormatting f) { return f == ChatFormatting.BOLD ? withBold(true) : withColor(f); }
}
