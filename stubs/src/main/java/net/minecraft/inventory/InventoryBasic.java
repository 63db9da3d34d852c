// Stand-in for Minecraft 1.12.2's InventoryBasic (host stand-in, not the real class): a plain fixed-size inventory.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

public class InventoryBasic implements IInventory {
    private final String inventoryTitle;
    private final boolean hasCustomName;
    private final NonNullList<ItemStack> inventoryContents;

    public InventoryBasic(String title, boolean customName, int slotCount) {
        this.inventoryTitle = title;
        this.hasCustomName = customName;
        this.inventoryContents = NonNullList.func_191197_a(slotCount, ItemStack.field_190927_a);
    }

    public int func_70302_i_() { return inventoryContents.size(); }
    public ItemStack func_70301_a(int i) { return i >= 0 && i < inventoryContents.size() ? inventoryContents.get(i) : ItemStack.field_190927_a; }
    public ItemStack func_70298_a(int i, int n) {
        ItemStack s = ItemStackHelper.func_188382_a(inventoryContents, i, n);
        if (!s.func_190926_b()) func_70296_d();
        return s;
    }
    public ItemStack func_70304_b(int i) { return ItemStackHelper.func_188383_a(inventoryContents, i); }
    public void func_70299_a(int i, ItemStack stack) {
        inventoryContents.set(i, stack);
        if (!stack.func_190926_b() && stack.func_190916_E() > func_70297_j_()) stack.func_190920_e(func_70297_j_());
        func_70296_d();
    }
    /**
     * Does nothing here, while the game's InventoryBasic tells its change listeners, which this
     * stub has no way to register.
     */
    public void func_70296_d() {}
    @Override public String func_70005_c_() { return inventoryTitle; }
    @Override public boolean func_145818_k_() { return hasCustomName; }
}
