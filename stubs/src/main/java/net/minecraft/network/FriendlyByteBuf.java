// Stand-in for Minecraft's FriendlyByteBuf: a growable byte buffer with vanilla's wire encodings.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class FriendlyByteBuf {
    private byte[] buf = new byte[64];
    private int reader, writer;

    public void writeByte(int b) {
        if (writer == buf.length) buf = Arrays.copyOf(buf, writer * 2);
        buf[writer++] = (byte) b;
    }

    public byte readByte() {
        if (reader >= writer) throw new IndexOutOfBoundsException("read past the written bytes");
        return buf[reader++];
    }

    public void writeVarInt(int v) {
        for (; (v & ~0x7F) != 0; v >>>= 7) writeByte(v & 0x7F | 0x80);
        writeByte(v);
    }

    public int readVarInt() {
        int v = 0;
        for (int i = 0; i < 5; i++) {
            byte b = readByte();
            v |= (b & 0x7F) << i * 7;
            if (b >= 0) return v;
        }
        throw new IllegalStateException("VarInt too big");
    }

    /**
     * No 32767-character limit, unlike Minecraft.
     */
    public void writeUtf(String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        writeVarInt(b.length);
        for (byte x : b) writeByte(x);
    }

    /**
     * Length is checked only against the unread bytes; Minecraft also caps it.
     */
    public String readUtf() {
        int n = readVarInt();
        if (n < 0 || n > writer - reader) throw new IllegalStateException("Bad string length " + n);
        reader += n;
        return new String(buf, reader - n, n, StandardCharsets.UTF_8);
    }
}
