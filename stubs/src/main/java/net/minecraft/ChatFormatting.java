// Stand-in for Minecraft's ChatFormatting.
package net.minecraft;

/**
 * Has only six constants; Minecraft's ChatFormatting has every colour and format code.
 */
public enum ChatFormatting { GREEN, YELLOW, GRAY, WHITE, AQUA, BOLD }
