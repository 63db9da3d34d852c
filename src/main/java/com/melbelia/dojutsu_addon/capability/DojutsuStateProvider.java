/*
 * Exposes one dojutsu state object under a single capability and saves it. hasCapability and
 * getCapability answer only for CAP and hand back the same instance every time. serializeNBT and
 * deserializeNBT pass that instance to the storage registered for CAP.
 */
package com.melbelia.dojutsu_addon.capability;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.nbt.NBTBase;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityInject;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;

public class DojutsuStateProvider implements ICapabilitySerializable<NBTBase> {
    @CapabilityInject(IPlayerDojutsuState.class)
    public static final Capability<IPlayerDojutsuState> CAP = null;

    public static final ResourceLocation NAME = new ResourceLocation("dojutsu_addon", "dojutsu_state");

    /**
     * Taken from CAP when the provider is constructed, so CAP must already be injected by then;
     * while CAP is still null, this line throws.
     */
    private IPlayerDojutsuState instance = CAP.getDefaultInstance();

    @Override
    public boolean hasCapability(@Nonnull Capability<?> capability, @Nullable EnumFacing facing) {
        return capability == CAP;
    }

    @Nullable
    @Override
    public <T> T getCapability(@Nonnull Capability<T> capability, @Nullable EnumFacing facing) {
        return capability == CAP ? CAP.<T> cast(this.instance) : null;
    }

    @Override
    public NBTBase serializeNBT() {
        return CAP.getStorage().writeNBT(CAP, this.instance, null);
    }

    @Override
    public void deserializeNBT(NBTBase nbt) {
        CAP.getStorage().readNBT(CAP, this.instance, null, nbt);
    }
}
