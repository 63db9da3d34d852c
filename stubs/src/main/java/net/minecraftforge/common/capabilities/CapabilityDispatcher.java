// Stand-in for Forge 1.12.2's CapabilityDispatcher (host stand-in, not the real class): the providers attached to one object,
// queried in order and serialized under their ResourceLocation keys.
package net.minecraftforge.common.capabilities;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.util.INBTSerializable;

public final class CapabilityDispatcher implements INBTSerializable<NBTTagCompound>, ICapabilityProvider {
    private final ICapabilityProvider[] caps;
    private final Map<String, INBTSerializable<NBTBase>> writers = new LinkedHashMap<String, INBTSerializable<NBTBase>>();

    public CapabilityDispatcher(Map<ResourceLocation, ICapabilityProvider> list) {
        this(list, null);
    }

    @SuppressWarnings("unchecked")
    public CapabilityDispatcher(Map<ResourceLocation, ICapabilityProvider> list, @Nullable ICapabilityProvider parent) {
        List<ICapabilityProvider> all = new ArrayList<ICapabilityProvider>();
        if (parent != null) {
            all.add(parent);
            if (parent instanceof INBTSerializable) writers.put("Parent", (INBTSerializable<NBTBase>) parent);
        }
        for (Map.Entry<ResourceLocation, ICapabilityProvider> e : list.entrySet()) {
            all.add(e.getValue());
            if (e.getValue() instanceof INBTSerializable) writers.put(e.getKey().toString(), (INBTSerializable<NBTBase>) e.getValue());
        }
        caps = all.toArray(new ICapabilityProvider[0]);
    }

    @Override
    public boolean hasCapability(Capability<?> capability, @Nullable EnumFacing facing) {
        for (ICapabilityProvider c : caps) {
            if (c.hasCapability(capability, facing)) return true;
        }
        return false;
    }

    @Override
    @Nullable
    public <T> T getCapability(Capability<T> capability, @Nullable EnumFacing facing) {
        for (ICapabilityProvider c : caps) {
            T ret = c.getCapability(capability, facing);
            if (ret != null) return ret;
        }
        return null;
    }

    @Override
    public NBTTagCompound serializeNBT() {
        NBTTagCompound nbt = new NBTTagCompound();
        for (Map.Entry<String, INBTSerializable<NBTBase>> e : writers.entrySet()) {
            NBTBase tag = e.getValue().serializeNBT();
            // A writer whose serializeNBT gives null is left out of the compound here, whereas
            // Forge's dispatcher stores every writer's tag under its name.
            if (tag != null) nbt.func_74782_a(e.getKey(), tag);
        }
        return nbt;
    }

    @Override
    public void deserializeNBT(NBTTagCompound nbt) {
        // A null compound is ignored here; Forge's dispatcher has no such guard and reads keys
        // from the compound directly.
        if (nbt == null) return;
        for (Map.Entry<String, INBTSerializable<NBTBase>> e : writers.entrySet()) {
            if (nbt.func_74764_b(e.getKey())) e.getValue().deserializeNBT(nbt.func_74781_a(e.getKey()));
        }
    }

    public boolean isEmpty() { return caps.length == 0; }
}
