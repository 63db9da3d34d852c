// Stand-in for dojutsu_slot's saved slot data (host stand-in): every player's 4 slots as a WorldSavedData.
package com.melbelia.dojutsu_slot.inventory;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.world.World;
import net.minecraft.world.storage.WorldSavedData;

public class DojutsuSlotData extends WorldSavedData {
    public static final String DATA_NAME = "dojutsu_slot_inventories";
    private final Map<UUID, IInventory> inventories = new HashMap<>();

    public DojutsuSlotData() {
        super(DATA_NAME);
    }

    public DojutsuSlotData(String name) {
        super(name);
    }

    public IInventory getInventory(UUID player) {
        return inventories.computeIfAbsent(player, k -> DojutsuSlotInventoryManager.newInventory());
    }

    /** Slot stacks are changed in place by their users, so the data is always written on save. */
    @Override
    public boolean func_76188_b() {
        return true;
    }

    @Override
    public void func_76184_a(NBTTagCompound nbt) {
        inventories.clear();
        NBTTagList players = nbt.func_150295_c("Players", 10);
        for (int i = 0; i < players.func_74745_c(); i++) {
            NBTTagCompound p = players.func_150305_b(i);
            IInventory inv = getInventory(UUID.fromString(p.func_74779_i("UUID")));
            NBTTagList items = p.func_150295_c("Items", 10);
            for (int j = 0; j < items.func_74745_c(); j++) {
                NBTTagCompound it = items.func_150305_b(j);
                int slot = it.func_74762_e("Slot");
                if (slot >= 0 && slot < DojutsuSlotInventoryManager.SLOTS) {
                    inv.func_70299_a(slot, new ItemStack(it));
                }
            }
        }
    }

    @Override
    public NBTTagCompound func_189551_b(NBTTagCompound nbt) {
        NBTTagList players = new NBTTagList();
        for (Map.Entry<UUID, IInventory> e : inventories.entrySet()) {
            NBTTagCompound p = new NBTTagCompound();
            p.func_74778_a("UUID", e.getKey().toString());
            NBTTagList items = new NBTTagList();
            for (int slot = 0; slot < DojutsuSlotInventoryManager.SLOTS; slot++) {
                ItemStack stack = e.getValue().func_70301_a(slot);
                if (!stack.func_190926_b()) {
                    NBTTagCompound it = new NBTTagCompound();
                    it.func_74768_a("Slot", slot);
                    stack.func_77955_b(it);
                    items.func_74742_a(it);
                }
            }
            p.func_74782_a("Items", items);
            players.func_74742_a(p);
        }
        nbt.func_74782_a("Players", players);
        return nbt;
    }

    public static DojutsuSlotData get(World world) {
        DojutsuSlotData data = (DojutsuSlotData) world.func_175693_T().func_75742_a(DojutsuSlotData.class, DATA_NAME);
        if (data == null) {
            data = new DojutsuSlotData();
            world.func_175693_T().func_75745_a(DATA_NAME, data);
        }
        return data;
    }
}
