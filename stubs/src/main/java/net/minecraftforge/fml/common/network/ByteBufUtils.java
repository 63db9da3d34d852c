// Stand-in for Forge 1.12.2's ByteBufUtils (host stand-in, not the real class): VarInt, UTF-8 strings, NBT tags and item stacks on a ByteBuf.
package net.minecraftforge.fml.common.network;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;

public class ByteBufUtils {
    public static int varIntByteCount(int toCount) {
        return (toCount & 0xFFFFFF80) == 0 ? 1 : (toCount & 0xFFFFC000) == 0 ? 2 : (toCount & 0xFFE00000) == 0 ? 3 : (toCount & 0xF0000000) == 0 ? 4 : 5;
    }

    /**
     * Any maxSize is accepted here. Forge rejects values outside 1 to 5 before it reads.
     */
    public static int readVarInt(ByteBuf buf, int maxSize) {
        int result = 0;
        int shift = 0;
        int count = 0;
        byte b;
        do {
            b = buf.readByte();
            result |= (b & 0x7F) << shift;
            shift += 7;
            if (++count > maxSize) throw new IllegalArgumentException("VarInt longer than " + maxSize + " bytes");
        } while ((b & 0x80) != 0);
        return result;
    }

    public static void writeVarInt(ByteBuf to, int toWrite, int maxSize) {
        if (varIntByteCount(toWrite) > maxSize) throw new IllegalArgumentException("Integer " + toWrite + " needs more than " + maxSize + " bytes");
        while ((toWrite & 0xFFFFFF80) != 0) {
            to.writeByte(toWrite & 0x7F | 0x80);
            toWrite >>>= 7;
        }
        to.writeByte(toWrite);
    }

    public static int readVarShort(ByteBuf buf) {
        int low = buf.readUnsignedShort();
        int high = 0;
        if ((low & 0x8000) != 0) {
            low &= 0x7FFF;
            high = buf.readUnsignedByte();
        }
        return ((high & 0xFF) << 15) | low;
    }

    public static void writeVarShort(ByteBuf buf, int toWrite) {
        int low = toWrite & 0x7FFF;
        int high = (toWrite & 0x7F8000) >> 15;
        if (high != 0) low |= 0x8000;
        buf.writeShort(low);
        if (high != 0) buf.writeByte(high);
    }

    public static String readUTF8String(ByteBuf from) {
        int len = readVarInt(from, 2);
        String s = from.toString(from.readerIndex(), len, StandardCharsets.UTF_8);
        from.readerIndex(from.readerIndex() + len);
        return s;
    }

    public static void writeUTF8String(ByteBuf to, String string) {
        byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
        writeVarInt(to, bytes.length, 2);
        to.writeBytes(bytes);
    }

    /** A 0 byte for null, else the compound in NBT binary form. */
    public static void writeTag(ByteBuf to, NBTTagCompound tag) {
        if (tag == null) {
            to.writeByte(0);
            return;
        }
        try {
            CompressedStreamTools.func_74800_a(tag, new ByteBufOutputStream(to));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * No size limit is put on the tag. Minecraft's PacketBuffer reader caps it with an
     * NBTSizeTracker.
     */
    public static NBTTagCompound readTag(ByteBuf from) {
        int start = from.readerIndex();
        if (from.readByte() == 0) return null;
        from.readerIndex(start);
        try {
            return CompressedStreamTools.func_74794_a(new ByteBufInputStream(from));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Item id as short (-1 for empty), count byte, damage short, then the tag. */
    public static void writeItemStack(ByteBuf to, ItemStack stack) {
        // The stack's own tag is always written. Minecraft's PacketBuffer sends the item's share
        // tag, and only when the item is damageable or asks to share it.
        if (stack == null || stack.func_190926_b()) {
            to.writeShort(-1);
            return;
        }
        to.writeShort(Item.func_150891_b(stack.func_77973_b()));
        to.writeByte(stack.func_190916_E());
        to.writeShort(stack.func_77952_i());
        writeTag(to, stack.func_77978_p());
    }

    public static ItemStack readItemStack(ByteBuf from) {
        int id = from.readShort();
        if (id < 0) return ItemStack.field_190927_a;
        int count = from.readByte();
        int damage = from.readShort();
        Item item = Item.func_150899_d(id);
        NBTTagCompound tag = readTag(from);
        if (item == null) return ItemStack.field_190927_a;
        ItemStack stack = new ItemStack(item, count, damage);
        // The tag is set directly, not through the item's readNBTShareTag hook as in Forge.
        if (tag != null) stack.func_77982_d(tag);
        return stack;
    }
}
