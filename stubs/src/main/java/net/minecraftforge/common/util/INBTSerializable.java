// Stand-in for Forge 1.12.2's INBTSerializable (host stand-in, not the real class): object <-> NBT.
package net.minecraftforge.common.util;

import net.minecraft.nbt.NBTBase;

public interface INBTSerializable<T extends NBTBase> {
    T serializeNBT();

    void deserializeNBT(T nbt);
}
