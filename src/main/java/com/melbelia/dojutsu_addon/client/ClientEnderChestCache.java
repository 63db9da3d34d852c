/*
 * Keeps the latest item array per string key in a concurrent map shared across threads; get
 * returns null for a key that was never updated.
 */
package com.melbelia.dojutsu_addon.client;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.item.ItemStack;

public class ClientEnderChestCache {
    private static final Map<String, ItemStack[]> CACHE = new ConcurrentHashMap<>();

    public static void update(String key, ItemStack[] items) {
        CACHE.put(key, items);
    }

    public static ItemStack[] get(String key) {
        return CACHE.get(key);
    }

}
