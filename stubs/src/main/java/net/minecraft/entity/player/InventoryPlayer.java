// Stand-in for Minecraft 1.12.2's InventoryPlayer (host stand-in, not the real class): 36 main + 4 armor + 1 offhand slots, cursor stack.
package net.minecraft.entity.player;

import java.util.Arrays;
import java.util.List;

import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.ItemStackHelper;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.NonNullList;

public class InventoryPlayer implements IInventory {
    public final NonNullList<ItemStack> field_70462_a = NonNullList.func_191197_a(36, ItemStack.field_190927_a);
    public final NonNullList<ItemStack> field_70460_b = NonNullList.func_191197_a(4, ItemStack.field_190927_a);
    public final NonNullList<ItemStack> field_184439_c = NonNullList.func_191197_a(1, ItemStack.field_190927_a);
    private final List<NonNullList<ItemStack>> allInventories = Arrays.asList(field_70462_a, field_70460_b, field_184439_c);
    public int field_70461_c;
    public EntityPlayer field_70458_d;
    private ItemStack itemStack = ItemStack.field_190927_a;

    public InventoryPlayer(EntityPlayer player) { this.field_70458_d = player; }

    /** getCurrentItem */
    public ItemStack func_70448_g() { return field_70461_c >= 0 && field_70461_c < 9 ? field_70462_a.get(field_70461_c) : ItemStack.field_190927_a; }
    /** setItemStack / getItemStack: the stack held on the cursor */
    public void func_70437_b(ItemStack s) { itemStack = s; }
    public ItemStack func_70445_o() { return itemStack; }

    /** addItemStackToInventory: merges into matching stacks, then empty slots; the stack shrinks by what went in */
    public boolean func_70441_a(ItemStack stack) {
        if (stack.func_190926_b()) return false;
        // Merges into main slots in index order only, unlike the game, which first tries the
        // selected hotbar slot and the offhand and puts a damaged item whole into the first empty
        // slot.
        for (int pass = 0; pass < 2 && !stack.func_190926_b(); pass++) {
            for (int i = 0; i < field_70462_a.size() && !stack.func_190926_b(); i++) {
                ItemStack there = field_70462_a.get(i);
                if (pass == 0 && !there.func_190926_b() && there.func_77985_e() && there.func_77969_a(stack) && ItemStack.func_77970_a(there, stack)) {
                    int n = Math.min(stack.func_190916_E(), Math.min(there.func_77976_d(), func_70297_j_()) - there.func_190916_E());
                    if (n > 0) { there.func_190917_f(n); stack.func_190918_g(n); }
                } else if (pass == 1 && there.func_190926_b()) {
                    field_70462_a.set(i, stack.func_77979_a(Math.min(stack.func_190916_E(), stack.func_77976_d())));
                }
            }
        }
        return stack.func_190926_b();
    }

    /**
     * clearMatchingItems: removes up to removeCount (0 counts only, below 0 removes all) of the stacks matching item
     * (null any), meta (-1 any) and nbt (null any, else a subset of the stack's tag); returns how many matched.
     */
    public int func_174925_a(Item item, int meta, int removeCount, NBTTagCompound nbt) {
        int found = 0;
        for (int i = 0; i <= func_70302_i_(); i++) {
            ItemStack s = i < func_70302_i_() ? func_70301_a(i) : itemStack;
            if (s.func_190926_b() || (item != null && s.func_77973_b() != item) || (meta > -1 && s.func_77960_j() != meta)
                    || (nbt != null && !contains(s.func_77978_p(), nbt))) continue;
            int n = removeCount <= 0 ? s.func_190916_E() : Math.min(removeCount - found, s.func_190916_E());
            found += n;
            if (removeCount != 0) {
                s.func_190918_g(n);
                if (s.func_190926_b()) {
                    if (i < func_70302_i_()) func_70299_a(i, ItemStack.field_190927_a);
                    else itemStack = ItemStack.field_190927_a;
                }
            }
            if (removeCount > 0 && found >= removeCount) break;
        }
        return found;
    }

    private static boolean contains(NBTTagCompound tag, NBTTagCompound want) {
        // A stack with no tag matches an empty wanted tag here, unlike NBTUtil.areNBTEquals, which
        // fails any non-null wanted tag against a missing one.
        if (tag == null) return want.func_82582_d();
        for (String k : want.func_150296_c()) {
            NBTBase w = want.func_74781_a(k), t = tag.func_74781_a(k);
            // Lists are compared whole, unlike NBTUtil.areNBTEquals, where each element of a
            // non-empty wanted list need only appear in the stack's list.
            if (w instanceof NBTTagCompound ? !(t instanceof NBTTagCompound) || !contains((NBTTagCompound) t, (NBTTagCompound) w) : !w.equals(t))
                return false;
        }
        return true;
    }

    /** copyInventory */
    public void func_70455_b(InventoryPlayer other) {
        for (int i = 0; i < func_70302_i_(); i++) func_70299_a(i, other.func_70301_a(i).func_77946_l());
        field_70461_c = other.field_70461_c;
    }

    /** writeToNBT: Slot 0-35 main, 100-103 armor, 150 offhand */
    public NBTTagList func_70442_a(NBTTagList list) {
        int[] base = {0, 100, 150};
        for (int k = 0; k < 3; k++) {
            NonNullList<ItemStack> l = allInventories.get(k);
            for (int i = 0; i < l.size(); i++) {
                if (l.get(i).func_190926_b()) continue;
                NBTTagCompound t = new NBTTagCompound();
                t.func_74774_a("Slot", (byte) (base[k] + i));
                list.func_74742_a(l.get(i).func_77955_b(t));
            }
        }
        return list;
    }

    /** readFromNBT */
    public void func_70443_b(NBTTagList list) {
        func_174888_l();
        for (int j = 0; j < list.func_74745_c(); j++) {
            NBTTagCompound t = list.func_150305_b(j);
            int slot = t.func_74771_c("Slot") & 255;
            ItemStack s = new ItemStack(t);
            if (s.func_190926_b()) continue;
            if (slot < field_70462_a.size()) field_70462_a.set(slot, s);
            else if (slot >= 100 && slot < 100 + field_70460_b.size()) field_70460_b.set(slot - 100, s);
            else if (slot >= 150 && slot < 150 + field_184439_c.size()) field_184439_c.set(slot - 150, s);
        }
    }

    public int func_70302_i_() { return field_70462_a.size() + field_70460_b.size() + field_184439_c.size(); }

    private NonNullList<ItemStack> listFor(int[] index) {
        for (NonNullList<ItemStack> l : allInventories) {
            if (index[0] < l.size()) return l;
            index[0] -= l.size();
        }
        return null;
    }

    public ItemStack func_70301_a(int index) {
        int[] i = {index};
        NonNullList<ItemStack> l = index < 0 ? null : listFor(i);
        return l == null ? ItemStack.field_190927_a : l.get(i[0]);
    }
    public void func_70299_a(int index, ItemStack stack) {
        int[] i = {index};
        NonNullList<ItemStack> l = index < 0 ? null : listFor(i);
        if (l != null) l.set(i[0], stack);
    }
    public ItemStack func_70298_a(int index, int count) {
        int[] i = {index};
        NonNullList<ItemStack> l = index < 0 ? null : listFor(i);
        return l == null ? ItemStack.field_190927_a : ItemStackHelper.func_188382_a(l, i[0], count);
    }
    public ItemStack func_70304_b(int index) {
        ItemStack s = func_70301_a(index);
        func_70299_a(index, ItemStack.field_190927_a);
        return s;
    }
    /**
     * Does nothing, unlike the game, which increments the inventory's change counter.
     */
    public void func_70296_d() {}
    @Override public void func_174888_l() { for (List<ItemStack> l : allInventories) for (int i = 0; i < l.size(); i++) l.set(i, ItemStack.field_190927_a); }
}
