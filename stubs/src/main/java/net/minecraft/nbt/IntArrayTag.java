// Stand-in for Minecraft's IntArrayTag.
package net.minecraft.nbt;

import java.io.*;

public final class IntArrayTag implements Tag {
    private final int[] data;

    public IntArrayTag(int[] data) { this.data = data; }
    public int[] getAsIntArray() { return data; }
    @Override public byte getId() { return 11; }
    /**
     * Shares the array; Minecraft's copy clones it.
     */
    @Override public IntArrayTag copy() { return new IntArrayTag(data); }

    @Override public void write(DataOutput out) throws IOException {
        out.writeInt(data.length);
        for (int i : data) out.writeInt(i);
    }

}
