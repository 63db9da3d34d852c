// Stand-in for Minecraft 1.12.2's NBTTagLongArray (host stand-in, not the real class): a long array.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class NBTTagLongArray extends NBTBase {
    private long[] data;
    public NBTTagLongArray(long[] data) { this.data = data; }
    public byte func_74732_a() { return 12; }
    public NBTBase func_74737_b() { return new NBTTagLongArray(data.clone()); }
    void func_74734_a(DataOutput out) throws IOException {
        out.writeInt(data.length);
        for (long v : data) out.writeLong(v);
    }
    /**
     * Unlike the game's tag, which charges the length to an NBTSizeTracker first, this stub
     * allocates whatever length it reads.
     */
    void read(DataInput in, int depth) throws IOException {
        data = new long[in.readInt()];
        for (int i = 0; i < data.length; i++) data[i] = in.readLong();
    }
    @Override public String toString() {
        StringBuilder b = new StringBuilder("[L;");
        for (int i = 0; i < data.length; i++) b.append(i == 0 ? "" : ",").append(data[i]).append("L");
        return b.append(']').toString();
    }
    @Override public boolean equals(Object o) { return super.equals(o) && Arrays.equals(data, ((NBTTagLongArray) o).data); }
    @Override public int hashCode() { return Arrays.hashCode(data); }
}
