// Stand-in for Minecraft 1.12.2's NBTTagLong (host stand-in, not the real class): one long value.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagLong extends NBTPrimitive {
    private long data;
    public NBTTagLong(long data) { this.data = data; }
    Number num() { return data; }
    public byte func_74732_a() { return 4; }
    public NBTBase func_74737_b() { return new NBTTagLong(data); }
    void func_74734_a(DataOutput out) throws IOException { out.writeLong(data); }
    void read(DataInput in, int depth) throws IOException { data = in.readLong(); }
    @Override public String toString() { return data + "L"; }
}
