/*
 * Lays out the same 63 slots as the custom storage container, but its 27 storage slots are backed
 * by ForeignDojutsuStorage data keyed by the awakenerUUID and ownerUUID pair fixed at
 * construction. Each read, write and removal fetches that array from
 * ForeignDojutsuStorage.get(world) and stores it back with setStorage. A stack is accepted only
 * when it is a registered dojutsu whose awakener UUID from NBTUtils and owner id from
 * ProcedureUtils both match that pair; the opening player plays no part in these checks.
 */
package com.melbelia.dojutsu_addon.inventory;

import com.melbelia.dojutsu_addon.util.DojutsuUtils;
import com.melbelia.dojutsu_addon.util.NBTUtils;

import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.InventoryBasic;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.narutomod.procedure.ProcedureUtils;

public class ContainerForeignDojutsuStorage extends Container {
    private final World world;
    private final EntityPlayer player;
    /**
     * Together with ownerUUID this picks the stored array the storage slots read and write, and
     * both must equal an item's values for the item to be accepted.
     */
    private final UUID awakenerUUID;
    private final UUID ownerUUID;
    
    public ContainerForeignDojutsuStorage(EntityPlayer player, World world, UUID awakenerUUID, UUID ownerUUID) {
        this.player = player;
        this.world = world;
        this.awakenerUUID = awakenerUUID;
        this.ownerUUID = ownerUUID;

        // 3 filas de ender chest personalizado para dojutsus ajenos
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Same index and position scheme as the custom container: indices 0 to 26, e.g.
                // row 1 col 4 is index 13 at (80, 36).
                this.func_75146_a(new SlotForeignDojutsuStorage(col + row * 9, 8 + col * 18, 18 + row * 18));
            }
        }

        // Slots del inventario del jugador (igual que ender chest normal)
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Main inventory slots 9 to 35 become container slots 27 to 53 and the hotbar
                // becomes 54 to 62, the range the shift-click code treats as index 27 and up.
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
    
    // Slot personalizado que solo acepta dojutsus ajenos específicos
    private class SlotForeignDojutsuStorage extends Slot {
        private final int slotIndex;
        
        public SlotForeignDojutsuStorage(int index, int xPosition, int yPosition) {
            super(new InventoryBasic("", false, 27), index, xPosition, yPosition);
            this.slotIndex = index;
        }

        @Override
        public boolean func_75214_a(ItemStack stack) {
            if (stack.func_190926_b()) return false;
            
            // Solo permitir dojutsus registrados
            if (!DojutsuUtils.isRegisteredDojutsu(stack)) return false;
            
            // Verificar que sea del awakener y owner correctos
            UUID itemAwakener = NBTUtils.getAwakenerUUID(stack);
            UUID itemOwner = ProcedureUtils.getOwnerId(stack);
            
            // A missing awakener or owner value fails the match instead of throwing, since each is
            // null-checked before equals; a registered dojutsu with the right awakener but a
            // different owner is refused.
            return itemAwakener != null && itemAwakener.equals(awakenerUUID) &&
                   itemOwner != null && itemOwner.equals(ownerUUID);
        }
        
        @Override
        public ItemStack func_75211_c() {
            ItemStack[] items = ForeignDojutsuStorage.get(world).getStorage(awakenerUUID, ownerUUID);
            // Out-of-range indices read as the empty stack; the length comes from whatever array
            // getStorage returns.
            return (slotIndex >= 0 && slotIndex < items.length) ? items[slotIndex] : ItemStack.field_190927_a;
        }
        
        @Override
        public void func_75215_d(ItemStack stack) {
            ItemStack[] items = ForeignDojutsuStorage.get(world).getStorage(awakenerUUID, ownerUUID);
            if (slotIndex >= 0 && slotIndex < items.length) {
                items[slotIndex] = stack;
                // The whole array is passed back through setStorage after the one element changes,
                // keyed by the same pair.
                ForeignDojutsuStorage.get(world).setStorage(awakenerUUID, ownerUUID, items);
            }
        }

        @Override
        public int func_75219_a() {
            return 1; // Solo 1 dojutsu por slot
        }

        @Override
        public ItemStack func_75209_a(int amount) {
            // Same sequence as the custom slot's removal: an out-of-range index or a stored stack
            // that tests func_190926_b returns the empty stack; otherwise func_77979_a(amount) is
            // taken, an emptied remainder becomes the shared empty constant, and the array is
            // stored back.
            ItemStack[] items = ForeignDojutsuStorage.get(world).getStorage(awakenerUUID, ownerUUID);
            if (slotIndex >= 0 && slotIndex < items.length && !items[slotIndex].func_190926_b()) {
                ItemStack stack = items[slotIndex].func_77979_a(amount);
                if (items[slotIndex].func_190926_b()) {
                    items[slotIndex] = ItemStack.field_190927_a;
                }
                ForeignDojutsuStorage.get(world).setStorage(awakenerUUID, ownerUUID, items);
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
