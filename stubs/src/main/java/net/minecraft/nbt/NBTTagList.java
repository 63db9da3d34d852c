// Stand-in for Minecraft 1.12.2's NBTTagList (host stand-in, not the real class): a typed list of tags.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NBTTagList extends NBTBase implements Iterable<NBTBase> {
    private List<NBTBase> tagList = new ArrayList<>();
    private byte tagType = 0;

    public byte func_74732_a() { return 9; }

    /** appendTag: tags of another type than the list's are refused, as in the game. */
    public void func_74742_a(NBTBase tag) {
        // An end tag is dropped silently here, while Minecraft also logs a warning, and a type
        // mismatch is printed to standard error instead of the game log.
        if (tag.func_74732_a() == 0) return;
        if (tagType == 0) tagType = tag.func_74732_a();
        else if (tagType != tag.func_74732_a()) { System.err.println("Adding mismatching tag types to tag list"); return; }
        tagList.add(tag);
    }

    public NBTBase func_179238_g(int i) { return i >= 0 && i < tagList.size() ? tagList.get(i) : new NBTTagEnd(); }

    public NBTTagCompound func_150305_b(int i) {
        NBTBase b = func_179238_g(i);
        return b instanceof NBTTagCompound ? (NBTTagCompound) b : new NBTTagCompound();
    }
    public double func_150309_d(int i) { NBTBase b = func_179238_g(i); return b instanceof NBTTagDouble ? ((NBTTagDouble) b).func_150286_g() : 0; }
    /** getStringTagAt: "" past the end. */
    public String func_150307_f(int i) { return i >= 0 && i < tagList.size() ? tagList.get(i).func_150285_a_() : ""; }
    public float func_150308_e(int i) { NBTBase b = func_179238_g(i); return b instanceof NBTTagFloat ? ((NBTTagFloat) b).func_150288_h() : 0; }

    public int func_74745_c() { return tagList.size(); }
    public int func_150303_d() { return tagType; }
    @Override public boolean func_82582_d() { return tagList.isEmpty(); }
    @Override public Iterator<NBTBase> iterator() { return tagList.iterator(); }

    public NBTBase func_74737_b() {
        NBTTagList l = new NBTTagList();
        l.tagType = tagType;
        for (NBTBase b : tagList) l.tagList.add(b.func_74737_b());
        return l;
    }

    void func_74734_a(DataOutput out) throws IOException {
        out.writeByte(tagList.isEmpty() ? 0 : tagType);
        out.writeInt(tagList.size());
        for (NBTBase b : tagList) b.func_74734_a(out);
    }

    void read(DataInput in, int depth) throws IOException {
        if (depth > 512) throw new IOException("Tried to read NBT tag with too high complexity, depth > 512");
        tagType = in.readByte();
        int n = in.readInt();
        if (tagType == 0 && n > 0) throw new IOException("Missing type on ListTag");
        tagList = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            NBTBase b = func_150284_a(tagType);
            b.read(in, depth + 1);
            tagList.add(b);
        }
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder("[");
        for (int i = 0; i < tagList.size(); i++) b.append(i == 0 ? "" : ",").append(tagList.get(i));
        return b.append(']').toString();
    }
    @Override public boolean equals(Object o) { return super.equals(o) && tagType == ((NBTTagList) o).tagType && tagList.equals(((NBTTagList) o).tagList); }
    @Override public int hashCode() { return tagList.hashCode(); }
}
