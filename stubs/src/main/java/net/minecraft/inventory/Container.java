// Stand-in for Minecraft 1.12.2's Container (host stand-in, not the real class): slots plus plain click handling with the cursor stack.
package net.minecraft.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

/**
 * Holds slots and a snapshot of their stacks, and applies the cursor click rules through each Slot
 * to its inventory.
 */
public abstract class Container {
    public NonNullList<ItemStack> field_75153_a = NonNullList.func_191196_a();
    public List<Slot> field_75151_b = new ArrayList<>();
    public int field_75152_c;

    /** addSlotToContainer */
    protected Slot func_75146_a(Slot slot) {
        slot.field_75222_d = field_75151_b.size();
        field_75151_b.add(slot);
        field_75153_a.add(ItemStack.field_190927_a);
        return slot;
    }

    public Slot func_75139_a(int id) { return field_75151_b.get(id); }

    /** detectAndSendChanges: remembers the slots' stacks (the stand-in has no network to send them over) */
    public void func_75142_b() {
        for (int i = 0; i < field_75151_b.size(); i++) field_75153_a.set(i, field_75151_b.get(i).func_75211_c().func_77946_l());
    }

    /** putStackInSlot */
    public void func_75141_a(int id, ItemStack stack) { func_75139_a(id).func_75215_d(stack); }

    /** setAll: what the window-items packet does on the client, each slot getting its own copy */
    public void func_190896_a(List<ItemStack> stacks) {
        for (int i = 0; i < stacks.size(); i++) func_75141_a(i, stacks.get(i).func_77946_l());
    }

    /** canInteractWith */
    public abstract boolean func_75145_c(EntityPlayer player);

    /** transferStackInSlot (shift-click): containers override; as in the game, the default hands back the slot's own stack */
    public ItemStack func_82846_b(EntityPlayer player, int index) { return func_75139_a(index).func_75211_c(); }

    /** mergeItemStack: tops up matching stacks, then puts the rest into the first empty slot that takes it (from the end when reverse) */
    protected boolean func_75135_a(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.func_190926_b(); pass++) {
            for (int k = 0; k < end - start && !stack.func_190926_b(); k++) {
                Slot slot = field_75151_b.get(reverse ? end - 1 - k : start + k);
                ItemStack in = slot.func_75211_c();
                if (pass == 0 && !in.func_190926_b() && canStack(in, stack)) {
                    int n = Math.min(stack.func_190916_E(), Math.min(slot.func_75219_a(), stack.func_77976_d()) - in.func_190916_E());
                    if (n > 0) { in.func_190917_f(n); stack.func_190918_g(n); slot.func_75218_e(); moved = true; }
                } else if (pass == 1 && in.func_190926_b() && slot.func_75214_a(stack)) {
                    slot.func_75215_d(stack.func_77979_a(Math.min(stack.func_190916_E(), slot.func_75219_a())));
                    moved = true;
                    break;
                }
            }
        }
        return moved;
    }

    /** onContainerClosed: the cursor stack goes back to the inventory, or is dropped */
    public void func_75134_a(EntityPlayer player) {
        InventoryPlayer inv = player.field_71071_by;
        ItemStack held = inv.func_70445_o();
        if (!held.func_190926_b()) {
            inv.func_70437_b(ItemStack.field_190927_a);
            // The game never tries the inventory here; it drops the cursor stack at once.
            if (!inv.func_70441_a(held)) player.func_71019_a(held, false);
        }
    }

    /** slotClick: pickup/place/swap with the cursor (button 0 all, 1 half/one), shift-click, hotbar swap, throw */
    public ItemStack func_184996_a(int slotId, int button, ClickType type, EntityPlayer player) {
        InventoryPlayer inv = player.field_71071_by;
        ItemStack cursor = inv.func_70445_o();
        // The game drops off-window for PICKUP or QUICK_MOVE with button 0 or 1 and ignores THROW
        // here; this stub treats any button but 0 as 1.
        if (slotId == -999 && (type == ClickType.PICKUP || type == ClickType.THROW)) {
            if (!cursor.func_190926_b()) {
                player.func_71019_a(button == 0 ? cursor : cursor.func_77979_a(1), true);
                if (button == 0 || cursor.func_190926_b()) inv.func_70437_b(ItemStack.field_190927_a);
            }
            return ItemStack.field_190927_a;
        }
        if (slotId < 0 || slotId >= field_75151_b.size()) return ItemStack.field_190927_a;
        Slot slot = field_75151_b.get(slotId);
        ItemStack inSlot = slot.func_75211_c();
        ItemStack result = inSlot.func_77946_l();

        // The game first returns empty when the slot's canTakeStack refuses; this branch never
        // asks it.
        if (type == ClickType.QUICK_MOVE) {
            while (true) { // as in the game, with no limit: again while the handler hands back what is still in the slot
                ItemStack moved = func_82846_b(player, slotId);
                if (moved.func_190926_b() || !ItemStack.func_179545_c(slot.func_75211_c(), moved)) break;
            }
        } else if (type == ClickType.PICKUP) {
            if (inSlot.func_190926_b()) {
                if (!cursor.func_190926_b() && slot.func_75214_a(cursor)) {
                    int n = Math.min(button == 0 ? cursor.func_190916_E() : 1, slot.func_178170_b(cursor));
                    slot.func_75215_d(cursor.func_77979_a(n));
                }
            } else if (slot.func_82869_a(player)) {
                if (cursor.func_190926_b()) {
                    int n = button == 0 ? inSlot.func_190916_E() : (inSlot.func_190916_E() + 1) / 2;
                    ItemStack taken = slot.func_75209_a(n);
                    inv.func_70437_b(taken);
                    slot.func_190901_a(player, taken);
                } else if (slot.func_75214_a(cursor)) {
                    if (canStack(inSlot, cursor)) {
                        int room = Math.min(slot.func_178170_b(cursor), inSlot.func_77976_d()) - inSlot.func_190916_E();
                        int n = Math.min(Math.max(room, 0), button == 0 ? cursor.func_190916_E() : 1);
                        cursor.func_190918_g(n);
                        inSlot.func_190917_f(n);
                        slot.func_75215_d(inSlot);
                    } else if (cursor.func_190916_E() <= slot.func_178170_b(cursor)) {
                        ItemStack taken = slot.func_75209_a(inSlot.func_190916_E());
                        slot.func_75215_d(cursor);
                        inv.func_70437_b(taken);
                        slot.func_190901_a(player, taken);
                    }
                } else if (canStack(inSlot, cursor) && inSlot.func_190916_E() + cursor.func_190916_E() <= cursor.func_77976_d()) {
                    cursor.func_190917_f(slot.func_75209_a(inSlot.func_190916_E()).func_190916_E());
                    slot.func_190901_a(player, cursor);
                }
            }
            if (inv.func_70445_o().func_190926_b()) inv.func_70437_b(ItemStack.field_190927_a);
        } else if (type == ClickType.SWAP && button >= 0 && button < 9) {
            ItemStack hotbar = inv.func_70301_a(button);
            if ((hotbar.func_190926_b() || slot.func_75214_a(hotbar)) && (inSlot.func_190926_b() || slot.func_82869_a(player))) {
                ItemStack taken = inSlot.func_190926_b() ? ItemStack.field_190927_a : slot.func_75209_a(inSlot.func_190916_E());
                slot.func_75215_d(hotbar);
                inv.func_70299_a(button, taken);
            }
        } else if (type == ClickType.THROW && cursor.func_190926_b() && !inSlot.func_190926_b() && slot.func_82869_a(player)) {
            player.func_71019_a(slot.func_75209_a(button == 0 ? 1 : inSlot.func_190916_E()), true);
        }
        // CLONE, QUICK_CRAFT and PICKUP_ALL reach here having done nothing, whereas the game
        // copies a stack in creative, spreads a dragged stack and gathers matching stacks onto the
        // cursor.
        func_75142_b();
        return result;
    }

    private static boolean canStack(ItemStack a, ItemStack b) {
        return a.func_77973_b() == b.func_77973_b() && a.func_77952_i() == b.func_77952_i() && ItemStack.func_77970_a(a, b) && a.func_77985_e();
    }
}
