/*
 * Converts a dojutsu state to and from NBT. writeNBT always stores the three state names as
 * strings, and adds the three last-lost stacks and three foreign-owner UUIDs only when they are
 * present. readNBT accepts that compound and also a bare string tag. It falls back to CLOSED for
 * any state name not in the enum, so such data still loads.
 */
package com.melbelia.dojutsu_addon.capability;

import java.util.UUID;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagString;
import net.minecraft.util.EnumFacing;
import net.minecraftforge.common.capabilities.Capability;

public class DojutsuStateStorage implements Capability.IStorage<IPlayerDojutsuState> {
    @Override
    public NBTBase writeNBT(Capability<IPlayerDojutsuState> capability, IPlayerDojutsuState instance, EnumFacing side) {
        NBTTagCompound compound = new NBTTagCompound();
        compound.func_74778_a("State", instance.getState().name());
        compound.func_74778_a("LeftState", instance.getLeftState().name());
        compound.func_74778_a("RightState", instance.getRightState().name());
        // Empty stacks get no key, and on read a missing key sets the slot back to the empty
        // stack, so an absent key and an empty stack mean the same thing.
        if (!instance.getLastLostDojutsu().func_190926_b()) {
            compound.func_74782_a("LastLost", instance.getLastLostDojutsu().func_77955_b(new NBTTagCompound()));
        }
        if (!instance.getLastLostLeftDojutsu().func_190926_b()) {
            compound.func_74782_a("LastLostLeft", instance.getLastLostLeftDojutsu().func_77955_b(new NBTTagCompound()));
        }
        if (!instance.getLastLostRightDojutsu().func_190926_b()) {
            compound.func_74782_a("LastLostRight", instance.getLastLostRightDojutsu().func_77955_b(new NBTTagCompound()));
        }
        // Null owners are left out rather than written; unlike the stacks, a missing owner key on
        // read leaves the instance's current owner as it is.
        if (instance.getForeignOwner() != null) {
            compound.func_74778_a("ForeignOwner", instance.getForeignOwner().toString());
        }
        if (instance.getForeignOwnerLeft() != null) {
            compound.func_74778_a("ForeignOwnerLeft", instance.getForeignOwnerLeft().toString());
        }
        if (instance.getForeignOwnerRight() != null) {
            compound.func_74778_a("ForeignOwnerRight", instance.getForeignOwnerRight().toString());
        }
        return compound;
    }

    /**
     * Fills the given instance in place rather than returning a new one, so fields whose keys are
     * absent keep or reset their values as described below.
     */
    @Override
    public void readNBT(Capability<IPlayerDojutsuState> capability, IPlayerDojutsuState instance, EnumFacing side,
            NBTBase nbt) {
        if (nbt instanceof NBTTagCompound) {
            NBTTagCompound compound = (NBTTagCompound) nbt;
            // A missing State key keeps the instance's current state; only a present but unknown
            // name is replaced by CLOSED.
            if (compound.func_74764_b("State")) {
                try {
                    instance.setState(IPlayerDojutsuState.State.valueOf(compound.func_74779_i("State")));
                } catch (IllegalArgumentException e) {
                    instance.setState(IPlayerDojutsuState.State.CLOSED);
                }
            }
            if (compound.func_74764_b("LeftState")) {
                try {
                    instance.setLeftState(IPlayerDojutsuState.State.valueOf(compound.func_74779_i("LeftState")));
                } catch (IllegalArgumentException e) {
                    instance.setLeftState(IPlayerDojutsuState.State.CLOSED);
                }
            } else {
                // Without a per-side key, the side copies the overall state, which must therefore
                // be read first: a compound holding only State "OPEN" gives OPEN for both sides.
                instance.setLeftState(instance.getState());
            }
            if (compound.func_74764_b("RightState")) {
                try {
                    instance.setRightState(IPlayerDojutsuState.State.valueOf(compound.func_74779_i("RightState")));
                } catch (IllegalArgumentException e) {
                    instance.setRightState(IPlayerDojutsuState.State.CLOSED);
                }
            } else {
                instance.setRightState(instance.getState());
            }
            if (compound.func_74764_b("LastLost")) {
                ItemStack stack = new ItemStack(compound.func_74775_l("LastLost"));
                instance.setLastLostDojutsu(stack);
            } else {
                instance.setLastLostDojutsu(ItemStack.field_190927_a);
            }
            if (compound.func_74764_b("LastLostLeft")) {
                ItemStack stack = new ItemStack(compound.func_74775_l("LastLostLeft"));
                instance.setLastLostLeftDojutsu(stack);
            } else {
                instance.setLastLostLeftDojutsu(ItemStack.field_190927_a);
            }
            if (compound.func_74764_b("LastLostRight")) {
                ItemStack stack = new ItemStack(compound.func_74775_l("LastLostRight"));
                instance.setLastLostRightDojutsu(stack);
            } else {
                instance.setLastLostRightDojutsu(ItemStack.field_190927_a);
            }
            // UUID.fromString throws on malformed text; the catch keeps the previous owner instead
            // of failing the whole load.
            if (compound.func_74764_b("ForeignOwner")) {
                try {
                    instance.setForeignOwner(UUID.fromString(compound.func_74779_i("ForeignOwner")));
                } catch (Exception e) {
                    // malformed UUIDs are ignored
                }
            }
            if (compound.func_74764_b("ForeignOwnerLeft")) {
                try {
                    instance.setForeignOwnerLeft(UUID.fromString(compound.func_74779_i("ForeignOwnerLeft")));
                } catch (Exception e) {
                    // malformed UUIDs are ignored
                }
            }
            if (compound.func_74764_b("ForeignOwnerRight")) {
                try {
                    instance.setForeignOwnerRight(UUID.fromString(compound.func_74779_i("ForeignOwnerRight")));
                } catch (Exception e) {
                    // malformed UUIDs are ignored
                }
            }
        } else {
            // Any tag that is not a compound, including null, clears all three lost stacks and
            // leaves the owners untouched.
            instance.setLastLostDojutsu(ItemStack.field_190927_a);
            instance.setLastLostLeftDojutsu(ItemStack.field_190927_a);
            instance.setLastLostRightDojutsu(ItemStack.field_190927_a);
            // A bare string tag is treated as one state name applied to the overall, left and
            // right states alike, e.g. "OPEN" sets all three to OPEN; any other tag type leaves
            // the states unchanged.
            if (nbt instanceof NBTTagString) {
                try {
                    IPlayerDojutsuState.State state = IPlayerDojutsuState.State
                            .valueOf(((NBTTagString) nbt).func_150285_a_());
                    instance.setState(state);
                    instance.setLeftState(state);
                    instance.setRightState(state);
                } catch (IllegalArgumentException e) {
                    instance.setState(IPlayerDojutsuState.State.CLOSED);
                    instance.setLeftState(IPlayerDojutsuState.State.CLOSED);
                    instance.setRightState(IPlayerDojutsuState.State.CLOSED);
                }
            }
        }
    }
}
