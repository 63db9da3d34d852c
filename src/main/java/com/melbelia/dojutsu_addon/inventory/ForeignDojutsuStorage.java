/*
 * Keeps one 27-slot item array for each awakener/owner UUID pair as world saved data, reached
 * through get(world), which loads the instance from the world's storage or creates and registers a
 * fresh one. getStorage hands out the map's own array and creates an all-empty one on first use.
 * setStorage replaces the array and flags the data for saving. Reading rebuilds the whole map from
 * the "Storage" list, and writing emits only non-empty slots tagged with their index, so empty
 * slots come back as empty stacks.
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

/**
 * Stores the foreign dojutsu storage inventories persistently.
 * Each storage is keyed by "awakenerUUID:ownerUUID".
 */
public class ForeignDojutsuStorage extends WorldSavedData {
    private static final String DATA_NAME = "DojutsuAddon_ForeignDojutsuStorage";

    // Map: "awakenerUUID:ownerUUID" -> ItemStack array (27 slots)
    private final Map<String, ItemStack[]> storageMap = new HashMap<>();

    public ForeignDojutsuStorage() {
        super(DATA_NAME);
    }

    public ForeignDojutsuStorage(String name) {
        super(name);
    }

    private static String makeKey(UUID awakenerUUID, UUID ownerUUID) {
        return awakenerUUID.toString() + ":" + ownerUUID.toString();
    }

    /**
     * Get the inventory for a specific (awakener, owner) pair.
     * Creates an empty inventory if one doesn't exist.
     */
    public ItemStack[] getStorage(UUID awakenerUUID, UUID ownerUUID) {
        String key = makeKey(awakenerUUID, ownerUUID);
        // computeIfAbsent returns the array held in the map, so a caller editing it in place
        // changes the stored inventory directly.
        return storageMap.computeIfAbsent(key, k -> createEmptyInventory());
    }

    /**
     * Set/update the inventory for a specific (awakener, owner) pair.
     */
    public void setStorage(UUID awakenerUUID, UUID ownerUUID, ItemStack[] items) {
        String key = makeKey(awakenerUUID, ownerUUID);
        storageMap.put(key, items);
        // Flags the data as changed so the world writes it out when it next saves.
        this.func_76185_a();
    }

    private ItemStack[] createEmptyInventory() {
        ItemStack[] items = new ItemStack[27];
        // Each slot gets the empty stack rather than null, because the save loop calls an
        // emptiness check on every slot.
        Arrays.fill(items, ItemStack.field_190927_a);
        return items;
    }

    @Override
    public void func_76184_a(NBTTagCompound nbt) {
        // Clearing first means entries missing from the NBT do not survive a reload.
        storageMap.clear();
        NBTTagList list = nbt.func_150295_c("Storage", 10); // 10 = NBTTagCompound

        for (int i = 0; i < list.func_74745_c(); i++) {
            NBTTagCompound tag = list.func_150305_b(i);
            String key = tag.func_74779_i("Key");

            ItemStack[] items = new ItemStack[27];
            NBTTagList itemList = tag.func_150295_c("Items", 10);

            // Initialize with empty stacks
            for (int j = 0; j < items.length; j++) {
                items[j] = ItemStack.field_190927_a;
            }

            // Load items into their slots
            for (int j = 0; j < itemList.func_74745_c(); j++) {
                NBTTagCompound slotTag = itemList.func_150305_b(j);
                int slot = slotTag.func_74762_e("Slot");
                // Slot numbers outside 0–26 are ignored. An array longer than 27 passed to
                // setStorage therefore loses its extra slots after a save and reload.
                if (slot >= 0 && slot < 27) {
                    items[slot] = new ItemStack(slotTag);
                }
            }

            storageMap.put(key, items);
        }
    }

    @Override
    public NBTTagCompound func_189551_b(NBTTagCompound nbt) {
        NBTTagList list = new NBTTagList();

        for (Map.Entry<String, ItemStack[]> entry : storageMap.entrySet()) {
            NBTTagCompound tag = new NBTTagCompound();
            tag.func_74778_a("Key", entry.getKey());

            NBTTagList itemList = new NBTTagList();
            ItemStack[] items = entry.getValue();

            for (int i = 0; i < items.length; i++) {
                // Empty slots are skipped here, and reading fills them back in. An inventory with
                // no items round-trips as an entry with an empty Items list.
                if (!items[i].func_190926_b()) {
                    NBTTagCompound slotTag = new NBTTagCompound();
                    slotTag.func_74768_a("Slot", i);
                    items[i].func_77955_b(slotTag);
                    itemList.func_74742_a(slotTag);
                }
            }

            tag.func_74782_a("Items", itemList);
            list.func_74742_a(tag);
        }

        nbt.func_74782_a("Storage", list);
        return nbt;
    }

    /**
     * Get or create the storage instance from world data.
     */
    public static ForeignDojutsuStorage get(World world) {
        ForeignDojutsuStorage data = (ForeignDojutsuStorage) world.func_175693_T()
                .func_75742_a(ForeignDojutsuStorage.class, DATA_NAME);
        // Only the first call for a world creates and registers an instance, so later calls get
        // the same shared object.
        if (data == null) {
            data = new ForeignDojutsuStorage();
            world.func_175693_T().func_75745_a(DATA_NAME, data);
        }
        return data;
    }
}
