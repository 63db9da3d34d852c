// Stand-in for Minecraft 1.12.2's NBTTagShort (host stand-in, not the real class): one short value.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagShort extends NBTPrimitive {
    private short data;
    public NBTTagShort(short data) { this.data = data; }
    Number num() { return data; }
    public byte func_74732_a() { return 2; }
    public NBTBase func_74737_b() { return new NBTTagShort(data); }
    void func_74734_a(DataOutput out) throws IOException { out.writeShort(data); }
    void read(DataInput in, int depth) throws IOException { data = in.readShort(); }
    @Override public String toString() { return data + "s"; }
}
