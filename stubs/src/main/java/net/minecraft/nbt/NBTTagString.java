// Stand-in for Minecraft 1.12.2's NBTTagString (host stand-in, not the real class): one string value.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagString extends NBTBase {
    private String data;
    public NBTTagString() { this(""); }
    public NBTTagString(String data) {
        if (data == null) throw new NullPointerException("Null string not allowed");
        this.data = data;
    }
    public byte func_74732_a() { return 8; }
    public NBTBase func_74737_b() { return new NBTTagString(data); }
    void func_74734_a(DataOutput out) throws IOException { out.writeUTF(data); }
    /**
     * Unlike the game's tag, which charges the string's size to an NBTSizeTracker, this stub reads
     * without any size limit.
     */
    void read(DataInput in, int depth) throws IOException { data = in.readUTF(); }
    @Override public String func_150285_a_() { return data; }
    @Override public boolean func_82582_d() { return data.isEmpty(); }
    @Override public String toString() { return func_193588_a(data); }
    @Override public boolean equals(Object o) { return super.equals(o) && data.equals(((NBTTagString) o).data); }
    @Override public int hashCode() { return data.hashCode(); }

    /** quoteAndEscape */
    public static String func_193588_a(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '\\' || c == '"') b.append('\\');
            b.append(c);
        }
        return b.append('"').toString();
    }
}
