// Stand-in for Minecraft 1.12.2's NBTTagCompound (host stand-in, not the real class): named tags with typed getters/setters.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

public class NBTTagCompound extends NBTBase {
    private static final Pattern SIMPLE_KEY = Pattern.compile("[A-Za-z0-9._+-]+");
    /**
     * Keeps insertion order, so toString and the binary form list keys in the order they were set,
     * unlike Minecraft's HashMap, which has no such order.
     */
    private final Map<String, NBTBase> tagMap = new LinkedHashMap<>();

    public byte func_74732_a() { return 10; }
    public Set<String> func_150296_c() { return tagMap.keySet(); }
    public int func_186856_d() { return tagMap.size(); }
    @Override public boolean func_82582_d() { return tagMap.isEmpty(); }

    public void func_74782_a(String key, NBTBase value) {
        if (value == null) throw new IllegalArgumentException("Invalid null NBT value with key " + key);
        tagMap.put(key, value);
    }
    public void func_74774_a(String key, byte v) { tagMap.put(key, new NBTTagByte(v)); }
    public void func_74777_a(String key, short v) { tagMap.put(key, new NBTTagShort(v)); }
    public void func_74768_a(String key, int v) { tagMap.put(key, new NBTTagInt(v)); }
    public void func_74772_a(String key, long v) { tagMap.put(key, new NBTTagLong(v)); }
    public void func_74776_a(String key, float v) { tagMap.put(key, new NBTTagFloat(v)); }
    public void func_74780_a(String key, double v) { tagMap.put(key, new NBTTagDouble(v)); }
    public void func_74778_a(String key, String v) { tagMap.put(key, new NBTTagString(v)); }
    public void func_74783_a(String key, int[] v) { tagMap.put(key, new NBTTagIntArray(v)); }
    public void func_74757_a(String key, boolean v) { func_74774_a(key, (byte) (v ? 1 : 0)); }
    public void func_186854_a(String key, UUID v) {
        func_74772_a(key + "Most", v.getMostSignificantBits());
        func_74772_a(key + "Least", v.getLeastSignificantBits());
    }
    public UUID func_186857_a(String key) { return new UUID(func_74763_f(key + "Most"), func_74763_f(key + "Least")); }
    public boolean func_186855_b(String key) { return func_150297_b(key + "Most", 99) && func_150297_b(key + "Least", 99); }

    public NBTBase func_74781_a(String key) { return tagMap.get(key); }
    public byte func_150299_b(String key) { NBTBase b = tagMap.get(key); return b == null ? 0 : b.func_74732_a(); }
    public boolean func_74764_b(String key) { return tagMap.containsKey(key); }
    /** hasKey with a type id; 99 means any number. */
    public boolean func_150297_b(String key, int type) {
        int id = func_150299_b(key);
        return id == type || (type == 99 && id >= 1 && id <= 6);
    }

    private NBTPrimitive num(String key) { NBTBase b = tagMap.get(key); return b instanceof NBTPrimitive ? (NBTPrimitive) b : new NBTTagByte((byte) 0); }
    public byte func_74771_c(String key) { return num(key).func_150290_f(); }
    public short func_74765_d(String key) { return num(key).func_150289_e(); }
    public int func_74762_e(String key) { return num(key).func_150287_d(); }
    public long func_74763_f(String key) { return num(key).func_150291_c(); }
    public float func_74760_g(String key) { return num(key).func_150288_h(); }
    public double func_74769_h(String key) { return num(key).func_150286_g(); }
    public boolean func_74767_n(String key) { return func_74771_c(key) != 0; }
    public String func_74779_i(String key) { NBTBase b = tagMap.get(key); return b instanceof NBTTagString ? b.func_150285_a_() : ""; }
    public int[] func_74759_k(String key) { NBTBase b = tagMap.get(key); return b instanceof NBTTagIntArray ? ((NBTTagIntArray) b).func_150302_c() : new int[0]; }
    public NBTTagCompound func_74775_l(String key) { NBTBase b = tagMap.get(key); return b instanceof NBTTagCompound ? (NBTTagCompound) b : new NBTTagCompound(); }
    /** getTagList: a list of another element type reads as a new empty list. */
    public NBTTagList func_150295_c(String key, int type) {
        NBTBase b = tagMap.get(key);
        if (!(b instanceof NBTTagList)) return new NBTTagList();
        NBTTagList l = (NBTTagList) b;
        return !l.func_82582_d() && l.func_150303_d() != type ? new NBTTagList() : l;
    }
    public void func_82580_o(String key) { tagMap.remove(key); }

    /** merge: nested compounds are merged, other tags replaced by copies. */
    public void func_179237_a(NBTTagCompound other) {
        for (Map.Entry<String, NBTBase> e : other.tagMap.entrySet()) {
            NBTBase v = e.getValue();
            if (v instanceof NBTTagCompound && tagMap.get(e.getKey()) instanceof NBTTagCompound)
                ((NBTTagCompound) tagMap.get(e.getKey())).func_179237_a((NBTTagCompound) v);
            else tagMap.put(e.getKey(), v.func_74737_b());
        }
    }

    public NBTTagCompound func_74737_b() {
        NBTTagCompound c = new NBTTagCompound();
        for (Map.Entry<String, NBTBase> e : tagMap.entrySet()) c.tagMap.put(e.getKey(), e.getValue().func_74737_b());
        return c;
    }

    void func_74734_a(DataOutput out) throws IOException {
        for (Map.Entry<String, NBTBase> e : tagMap.entrySet()) {
            out.writeByte(e.getValue().func_74732_a());
            out.writeUTF(e.getKey());
            e.getValue().func_74734_a(out);
        }
        out.writeByte(0);
    }

    void read(DataInput in, int depth) throws IOException {
        if (depth > 512) throw new IOException("Tried to read NBT tag with too high complexity, depth > 512");
        tagMap.clear();
        byte id;
        while ((id = in.readByte()) != 0) {
            String key = in.readUTF();
            NBTBase b = func_150284_a(id);
            b.read(in, depth + 1);
            tagMap.put(key, b);
        }
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder("{");
        for (Map.Entry<String, NBTBase> e : tagMap.entrySet()) {
            if (b.length() > 1) b.append(',');
            String k = e.getKey();
            b.append(SIMPLE_KEY.matcher(k).matches() ? k : NBTTagString.func_193588_a(k)).append(':').append(e.getValue());
        }
        return b.append('}').toString();
    }
    @Override public boolean equals(Object o) { return super.equals(o) && tagMap.equals(((NBTTagCompound) o).tagMap); }
    @Override public int hashCode() { return tagMap.hashCode(); }
}
