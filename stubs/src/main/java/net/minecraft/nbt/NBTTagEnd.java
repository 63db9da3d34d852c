// Stand-in for Minecraft 1.12.2's NBTTagEnd (host stand-in, not the real class): the end marker / empty list type.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;

public class NBTTagEnd extends NBTBase {
    public byte func_74732_a() { return 0; }
    public NBTBase func_74737_b() { return new NBTTagEnd(); }
    void func_74734_a(DataOutput out) {}
    void read(DataInput in, int depth) {}
    @Override public String toString() { return "END"; }
}
