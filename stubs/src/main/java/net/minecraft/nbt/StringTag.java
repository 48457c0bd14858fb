// Stand-in for Minecraft's StringTag.
package net.minecraft.nbt;

import java.io.*;

public final class StringTag implements Tag {
    private final String data;

    private StringTag(String data) { this.data = data; }
    public static StringTag valueOf(String data) { return new StringTag(data); }
    public String getAsString() { return data; }
    @Override public byte getId() { return 8; }
    @Override public StringTag copy() { return this; }
    @Override public void write(DataOutput out) throws IOException { out.writeUTF(data); }
}
