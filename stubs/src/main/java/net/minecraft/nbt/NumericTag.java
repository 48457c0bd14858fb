// Stand-in for Minecraft's NumericTag.
package net.minecraft.nbt;

import java.io.*;

public abstract class NumericTag implements Tag {
    private final byte id;
    private final Number value;

    NumericTag(int id, Number value) {
        this.id = (byte) id;
        this.value = value;
    }
    @Override public byte getId() { return id; }
    @Override public NumericTag copy() { return this; }
    public Number getAsNumber() { return value; }
    public double getAsDouble() { return value.doubleValue(); }

    @Override public void write(DataOutput out) throws IOException {
        switch (id) {
            case 1 -> out.writeByte(value.byteValue());
            default -> out.writeDouble(value.doubleValue());
        }
    }
}
