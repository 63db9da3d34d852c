// Stand-in for Minecraft 1.12.2's NBTTagInt (host stand-in, not the real class): one int value.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagInt extends NBTPrimitive {
    private int data;
    public NBTTagInt(int data) { this.data = data; }
    Number num() { return data; }
    public byte func_74732_a() { return 3; }
    public NBTBase func_74737_b() { return new NBTTagInt(data); }
    void func_74734_a(DataOutput out) throws IOException { out.writeInt(data); }
    void read(DataInput in, int depth) throws IOException { data = in.readInt(); }
    @Override public String toString() { return data + ""; }
}
