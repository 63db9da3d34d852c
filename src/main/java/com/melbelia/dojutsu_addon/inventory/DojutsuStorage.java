/*
 * Keeps one 27-slot ItemStack array per player UUID as world saved data under
 * DojutsuAddon_DojutsuStorage. get(world) loads the instance from the world's storage or creates
 * and registers a new one, and the accessors hand out the live arrays from the map, creating an
 * empty one for an unknown player. func_76184_a rebuilds the map from a "Players" list and
 * func_189551_b writes it back in the same shape, each player holding a UUID string and an "Items"
 * list of slot-tagged stacks.
 */
package com.melbelia.dojutsu_addon.inventory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.world.World;
import net.minecraft.world.storage.WorldSavedData;

public class DojutsuStorage extends WorldSavedData {
    private static final String DATA_NAME = "DojutsuAddon_DojutsuStorage";
    /**
     * Values are the arrays callers edit in place; none may hold a null element, because
     * func_189551_b calls func_190926_b on every element when writing.
     */
    private Map<UUID, ItemStack[]> playerDojutsuStorages = new HashMap<>();
    
    public DojutsuStorage() {
        super(DATA_NAME);
    }
    
    public DojutsuStorage(String name) {
        super(name);
    }
    
    // Obtener el storage de un jugador (crear si no existe)
    public ItemStack[] getPlayerDojutsuStorage(UUID playerUUID) {
        // Even a read for a new UUID adds an entry, which is then saved with an empty Items list.
        return playerDojutsuStorages.computeIfAbsent(playerUUID, k -> createEmptyInventory());
    }
    
    // Establecer el storage de un jugador directamente
    public void setPlayerDojutsuStorage(UUID playerUUID, ItemStack[] items) {
        // The caller's array is stored as given; a length other than 27 is written out in full but
        // loaded back into 27 slots, so an item at slot 28 of a 30-slot array is lost on reload.
        playerDojutsuStorages.put(playerUUID, items);
        this.func_76185_a();
    }
    
    // Obtener un item específico del storage de un jugador
    public ItemStack getStackInSlot(UUID playerUUID, int slot) {
        ItemStack[] items = getPlayerDojutsuStorage(playerUUID);
        return slot >= 0 && slot < items.length ? items[slot] : ItemStack.field_190927_a;
    }
    
    // Establecer un item en un slot específico del storage de un jugador
    public void setStackInSlot(UUID playerUUID, int slot, ItemStack stack) {
        ItemStack[] items = getPlayerDojutsuStorage(playerUUID);
        // An out-of-range slot changes nothing and skips func_76185_a.
        if (slot >= 0 && slot < items.length) {
            items[slot] = stack;
            this.func_76185_a();
        }
    }
    
    private ItemStack[] createEmptyInventory() {
        ItemStack[] items = new ItemStack[27]; // 3 filas de ender chest
        Arrays.fill(items, ItemStack.field_190927_a);
        return items;
    }
    
    @Override
    public void func_76184_a(NBTTagCompound nbt) {
        playerDojutsuStorages.clear();
        
        NBTTagList playerList = nbt.func_150295_c("Players", 10);
        for (int i = 0; i < playerList.func_74745_c(); i++) {
            NBTTagCompound playerTag = playerList.func_150305_b(i);
            // UUID.fromString throws IllegalArgumentException on a malformed string, which stops
            // loading of the remaining players.
            UUID playerUUID = UUID.fromString(playerTag.func_74779_i("UUID"));
            
            ItemStack[] items = new ItemStack[27];
            NBTTagList itemList = playerTag.func_150295_c("Items", 10);
            
            // Inicializar todos los slots como vacíos
            for (int j = 0; j < items.length; j++) {
                items[j] = ItemStack.field_190927_a;
            }
            
            // Cargar items existentes
            for (int j = 0; j < itemList.func_74745_c(); j++) {
                NBTTagCompound itemTag = itemList.func_150305_b(j);
                int slot = itemTag.func_74762_e("Slot");
                // Slot values outside 0 to 26 are ignored, and a later entry with the same slot
                // overwrites an earlier one.
                if (slot >= 0 && slot < items.length) {
                    items[slot] = new ItemStack(itemTag);
                }
            }
            
            playerDojutsuStorages.put(playerUUID, items);
        }
    }
    
    @Override
    public NBTTagCompound func_189551_b(NBTTagCompound nbt) {
        NBTTagList playerList = new NBTTagList();
        
        for (Map.Entry<UUID, ItemStack[]> entry : playerDojutsuStorages.entrySet()) {
            NBTTagCompound playerTag = new NBTTagCompound();
            playerTag.func_74778_a("UUID", entry.getKey().toString());
            
            NBTTagList itemList = new NBTTagList();
            ItemStack[] items = entry.getValue();
            
            for (int i = 0; i < items.length; i++) {
                // Only stacks for which func_190926_b is false are written, each with its index
                // under "Slot"; the rest come back as the empty default on load.
                if (!items[i].func_190926_b()) {
                    NBTTagCompound itemTag = new NBTTagCompound();
                    itemTag.func_74768_a("Slot", i);
                    items[i].func_77955_b(itemTag);
                    itemList.func_74742_a(itemTag);
                }
            }
            
            playerTag.func_74782_a("Items", itemList);
            playerList.func_74742_a(playerTag);
        }
        
        nbt.func_74782_a("Players", playerList);
        return nbt;
    }
    
    // Método estático para obtener la instancia desde el World
    public static DojutsuStorage get(World world) {
        DojutsuStorage data = (DojutsuStorage) world.func_175693_T().func_75742_a(DojutsuStorage.class, DATA_NAME);
        // With no saved instance yet, a fresh empty one is registered under DATA_NAME so later
        // lookups find it.
        if (data == null) {
            data = new DojutsuStorage();
            world.func_175693_T().func_75745_a(DATA_NAME, data);
        }
        return data;
    }
}
