// Stand-in for Minecraft's Tag.
package net.minecraft.nbt;

import java.io.*;

public interface Tag {
    byte getId();

    Tag copy();

    void write(DataOutput out) throws IOException;
}
