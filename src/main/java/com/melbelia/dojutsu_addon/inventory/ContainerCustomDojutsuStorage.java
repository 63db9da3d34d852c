/*
 * Builds a 63-slot container: 27 storage slots backed by the player's array in DojutsuStorage
 * world data, then the player's 27 main inventory slots and 9 hotbar slots. The storage slots keep
 * no items of their own; every read, write and removal fetches the player's array from
 * DojutsuStorage.get(world) by UUID and writes changes back through setPlayerDojutsuStorage.
 * Insertion is limited to stacks DojutsuUtils reports as registered and owned by the viewing
 * player.
 */
package com.melbelia.dojutsu_addon.inventory;

import com.melbelia.dojutsu_addon.util.DojutsuUtils;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.InventoryBasic;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class ContainerCustomDojutsuStorage extends Container {
    private final World world;
    private final EntityPlayer player;
    
    /**
     * The storage slots are inner-class instances that read this container's player and world
     * fields on every call rather than holding their own copies.
     */
    public ContainerCustomDojutsuStorage(EntityPlayer player, World world) {
        this.player = player;
        this.world = world;

        // 3 filas de ender chest personalizado
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Slot index col + row * 9 runs 0 to 26 with positions stepping 18 pixels from (8,
                // 18); row 2, col 8 gives index 26 at (152, 54).
                this.func_75146_a(new SlotCustomEnderChest(col + row * 9, 8 + col * 18, 18 + row * 18));
            }
        }

        // Slots del inventario del jugador (igual que ender chest normal)
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Main inventory indices start at 9, so row 0 col 0 is index 9 and row 2 col 8 is
                // 35; these become container slots 27 to 53, and the hotbar after them 54 to 62.
                this.func_75146_a(new Slot(player.field_71071_by, col + row * 9 + 9, 8 + col * 18, 85 + row * 18));
            }
        }

        // Hotbar
        for (int col = 0; col < 9; ++col) {
            this.func_75146_a(new Slot(player.field_71071_by, col, 8 + col * 18, 143));
        }
    }

    @Override
    public boolean func_75145_c(EntityPlayer player) {
        return true;
    }

    @Override
    public ItemStack func_82846_b(EntityPlayer playerIn, int index) {
        // Shift-click: storage slots 0–26 go to the inventory and hotbar, the rest into storage
        // slots that accept them; nothing moved returns the empty stack, which ends the click.
        ItemStack itemstack = ItemStack.field_190927_a;
        Slot slot = this.field_75151_b.get(index);
        if (slot != null && slot.func_75216_d()) {
            ItemStack slotStack = slot.func_75211_c();
            itemstack = slotStack.func_77946_l();
            if (index < 27) {
                if (!this.func_75135_a(slotStack, 27, this.field_75151_b.size(), true)) return ItemStack.field_190927_a;
            } else if (!this.func_75135_a(slotStack, 0, 27, false)) {
                return ItemStack.field_190927_a;
            }
            if (slotStack.func_190926_b()) slot.func_75215_d(ItemStack.field_190927_a);
            else slot.func_75218_e();
        }
        return itemstack;
    }
    
    // Slot personalizado que solo acepta dojutsus propios del jugador
    private class SlotCustomEnderChest extends Slot {
        private final int slotIndex;
        
        public SlotCustomEnderChest(int index, int xPosition, int yPosition) {
            super(new InventoryBasic("", false, 27), index, xPosition, yPosition);
            this.slotIndex = index;
        }

        @Override
        public boolean func_75214_a(ItemStack stack) {
            // The checks run left to right, so the DojutsuUtils calls are skipped when the first
            // check fails; ownership is judged against the player this container was built for.
            return !stack.func_190926_b() 
                && DojutsuUtils.isRegisteredDojutsu(stack) 
                && DojutsuUtils.isOwnDojutsu(stack, player);
        }
        
        @Override
        public ItemStack func_75211_c() {
            // Indices outside the stored array's length read as the empty stack instead of
            // throwing.
            ItemStack[] items = DojutsuStorage.get(world).getPlayerDojutsuStorage(player.func_110124_au());
            return (slotIndex >= 0 && slotIndex < items.length) ? items[slotIndex] : ItemStack.field_190927_a;
        }
        
        @Override
        public void func_75215_d(ItemStack stack) {
            // getPlayerDojutsuStorage returns the array held in the map, so the assignment already
            // changes the stored data; the set call re-stores the same array and runs func_76185_a
            // on the saved data.
            ItemStack[] items = DojutsuStorage.get(world).getPlayerDojutsuStorage(player.func_110124_au());
            if (slotIndex >= 0 && slotIndex < items.length) {
                items[slotIndex] = stack;
                DojutsuStorage.get(world).setPlayerDojutsuStorage(player.func_110124_au(), items);
            }
        }

        @Override
        public int func_75219_a() {
            return 1; // Solo 1 dojutsu por slot
        }

        @Override
        public ItemStack func_75209_a(int amount) {
            // An out-of-range index or a stored stack that tests func_190926_b returns the empty
            // stack untouched; otherwise func_77979_a(amount) is taken, a remainder left empty
            // becomes the shared empty constant, and the array is written back.
            ItemStack[] items = DojutsuStorage.get(world).getPlayerDojutsuStorage(player.func_110124_au());
            if (slotIndex >= 0 && slotIndex < items.length && !items[slotIndex].func_190926_b()) {
                ItemStack stack = items[slotIndex].func_77979_a(amount);
                if (items[slotIndex].func_190926_b()) {
                    items[slotIndex] = ItemStack.field_190927_a;
                }
                DojutsuStorage.get(world).setPlayerDojutsuStorage(player.func_110124_au(), items);
                return stack;
            }
            return ItemStack.field_190927_a;
        }

        @Override
        public boolean func_82869_a(EntityPlayer playerIn) {
            return true;
        }
    }
}
