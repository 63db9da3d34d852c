// Stand-in for Minecraft 1.12.2's IInventory (host stand-in, not the real class): a slot-indexed item container.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

public interface IInventory {
    /** getSizeInventory */
    int func_70302_i_();
    /** getStackInSlot */
    ItemStack func_70301_a(int index);
    /** decrStackSize */
    ItemStack func_70298_a(int index, int count);
    /** removeStackFromSlot */
    ItemStack func_70304_b(int index);
    /** setInventorySlotContents */
    void func_70299_a(int index, ItemStack stack);
    /** markDirty */
    void func_70296_d();

    /** getInventoryStackLimit */
    default int func_70297_j_() { return 64; }
    /** clear */
    default void func_174888_l() { for (int i = 0; i < func_70302_i_(); i++) func_70299_a(i, ItemStack.field_190927_a); }
    /** getName */
    default String func_70005_c_() { return "container.inventory"; }
    default boolean func_145818_k_() { return false; }
}
