// Stand-in for Minecraft's Mth.
package net.minecraft.util;

public final class Mth {
    private Mth() {}
    public static int floor(double v) { return (int) Math.floor(v); }
}
