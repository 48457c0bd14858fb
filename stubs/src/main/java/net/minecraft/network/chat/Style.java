// Stand-in for Minecraft's Style.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public final class Style {
    public static final Style EMPTY = new Style(null, null, null, null);

    private final Integer color;
    private final Boolean bold;
    private final ClickEvent clickEvent;
    private final HoverEvent hoverEvent;

    private Style(Integer color, Boolean bold, ClickEvent clickEvent, HoverEvent hoverEvent) {
        this.color = color;
        this.bold = bold;
        this.clickEvent = clickEvent;
        this.hoverEvent = hoverEvent;
    }

    /** The RGB colour, or null when unset. */
    public Integer getColor() { return color; }

    public boolean isBold() { return Boolean.TRUE.equals(bold); }

    public ClickEvent getClickEvent() { return clickEvent; }

    public HoverEvent getHoverEvent() { return hoverEvent; }

    public Style withColor(ChatFormatting format) {
        return new Style(format == null ? null : format.getColor(), bold, clickEvent, hoverEvent);
    }

    public Style withBold(Boolean bold) { return new Style(color, bold, clickEvent, hoverEvent); }

    public Style withClickEvent(ClickEvent event) { return new Style(color, bold, event, hoverEvent); }

    public Style withHoverEvent(HoverEvent event) { return new Style(color, bold, clickEvent, event); }

    /** A colour sets the colour, BOLD sets bold. */
    public Style applyFormat(ChatFormatting format) {
        return format.isColor() ? withColor(format) : withBold(true);
    }
}
