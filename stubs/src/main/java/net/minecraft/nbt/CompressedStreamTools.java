// Stand-in for Minecraft 1.12.2's CompressedStreamTools (host stand-in, not the real class): real NBT binary read/write, gzip files.
package net.minecraft.nbt;

import java.io.*;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class CompressedStreamTools {
    /** readCompressed */
    public static NBTTagCompound func_74796_a(InputStream in) throws IOException {
        try (DataInputStream d = new DataInputStream(new BufferedInputStream(new GZIPInputStream(in)))) {
            return func_74794_a(d);
        }
    }

    /** writeCompressed */
    public static void func_74799_a(NBTTagCompound tag, OutputStream out) throws IOException {
        try (DataOutputStream d = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(out)))) {
            func_74800_a(tag, d);
        }
    }

    /** read: an unnamed root compound. */
    public static NBTTagCompound func_74794_a(DataInput in) throws IOException {
        byte id = in.readByte();
        // An end byte gives an empty compound here, whereas Minecraft reads it as an end tag and
        // throws the root-tag IOException.
        if (id == 0) return new NBTTagCompound();
        in.readUTF();
        NBTBase b = NBTBase.func_150284_a(id);
        b.read(in, 0);
        if (!(b instanceof NBTTagCompound)) throw new IOException("Root tag must be a named compound tag");
        return (NBTTagCompound) b;
    }

    /** write */
    public static void func_74800_a(NBTTagCompound tag, DataOutput out) throws IOException {
        out.writeByte(tag.func_74732_a());
        out.writeUTF("");
        tag.func_74734_a(out);
    }
}
