// Stand-in for Minecraft's ChatFormatting.
package net.minecraft;

public enum ChatFormatting {
    GREEN(0x55FF55), YELLOW(0xFFFF55), GRAY(0xAAAAAA), DARK_GRAY(0x555555), WHITE(0xFFFFFF),
    AQUA(0x55FFFF), RED(0xFF5555), GOLD(0xFFAA00), BOLD(null);

    private final Integer color;

    ChatFormatting(Integer color) { this.color = color; }

    /** The RGB of a colour, null for a format such as BOLD. */
    public Integer getColor() { return color; }

    public boolean isColor() { return color != null; }
}
