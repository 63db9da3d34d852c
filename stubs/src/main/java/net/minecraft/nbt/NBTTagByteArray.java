// Stand-in for Minecraft 1.12.2's NBTTagByteArray (host stand-in, not the real class): a byte array.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class NBTTagByteArray extends NBTBase {
    private byte[] data;
    public NBTTagByteArray(byte[] data) { this.data = data; }
    public byte func_74732_a() { return 7; }
    public NBTBase func_74737_b() { return new NBTTagByteArray(data.clone()); }
    void func_74734_a(DataOutput out) throws IOException {
        out.writeInt(data.length);
        for (byte v : data) out.writeByte(v);
    }
    /**
     * Unlike the game's tag, which charges the length to an NBTSizeTracker first, this stub
     * allocates whatever length it reads.
     */
    void read(DataInput in, int depth) throws IOException {
        data = new byte[in.readInt()];
        for (int i = 0; i < data.length; i++) data[i] = in.readByte();
    }
    @Override public String toString() {
        StringBuilder b = new StringBuilder("[B;");
        for (int i = 0; i < data.length; i++) b.append(i == 0 ? "" : ",").append(data[i]).append("b");
        return b.append(']').toString();
    }
    @Override public boolean equals(Object o) { return super.equals(o) && Arrays.equals(data, ((NBTTagByteArray) o).data); }
    @Override public int hashCode() { return Arrays.hashCode(data); }
}
