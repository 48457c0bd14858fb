// Stand-in for Minecraft's NbtIo: writes and reads an NBT tree as an uncompressed named-tag binary file.
package net.minecraft.nbt;

import java.io.*;
import java.nio.file.*;

public final class NbtIo {
    private NbtIo() {}

    public static void write(CompoundTag tag, Path path) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(Files.newOutputStream(path)))) {
            out.writeByte(10);
            out.writeUTF("");
            tag.write(out);
        }
    }

    public static CompoundTag read(Path path) throws IOException {
        if (!Files.exists(path)) return null;
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(Files.newInputStream(path)))) {
            if (in.readByte() != 10) throw new IOException("Root tag must be a named compound tag");
            in.readUTF();
            // No size or depth limit, unlike Minecraft's NbtAccounter.
            return (CompoundTag) read((byte) 10, in);
        }
    }

    private static Tag read(byte id, DataInput in) throws IOException {
        // Only byte, double, string, list, compound and int-array tags are read; other types
        // Minecraft reads throw here.
        switch (id) {
            case 1: return ByteTag.valueOf(in.readByte());
            case 6: return DoubleTag.valueOf(in.readDouble());
            case 8: return StringTag.valueOf(in.readUTF());
            case 9:
                ListTag list = new ListTag();
                byte type = in.readByte();
                for (int n = in.readInt(); n > 0; n--) list.add(read(type, in));
                return list;
            case 10:
                CompoundTag tag = new CompoundTag();
                for (byte t; (t = in.readByte()) != 0; ) tag.put(in.readUTF(), read(t, in));
                return tag;
            case 11:
                int[] a = new int[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readInt();
                return new IntArrayTag(a);
            default: throw new IOException("Unknown tag type " + id);
        }
    }
}
