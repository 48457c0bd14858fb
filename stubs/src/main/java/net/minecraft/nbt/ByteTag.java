// Stand-in for Minecraft's ByteTag.
package net.minecraft.nbt;

public final class ByteTag extends NumericTag {
    private ByteTag(byte value) { super(1, value); }
    public static ByteTag valueOf(byte value) { return new ByteTag(value); }
}
