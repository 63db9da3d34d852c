/*
 * Moves eye and helmet stacks between the player's gear and the world-saved eye stores.
 * tryAddToDojutsuStorage and removeFromDojutsuStorageExact share one routing rule. A stack whose
 * awakener and owner are both set and differ goes to the foreign store keyed by that pair; any
 * other stack goes to the calling player's own store. Both methods read the store's array, change
 * one slot and write the array back, and both do nothing on the client. returnHelmetToInventory
 * moves a non-eye helmet to the inventory or the ground and empties the head slot.
 */
package com.melbelia.dojutsu_addon.util;

import com.melbelia.dojutsu_addon.inventory.DojutsuStorage;
import com.melbelia.dojutsu_addon.inventory.ForeignDojutsuStorage;

import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.narutomod.procedure.ProcedureUtils;

/**
 * 物品处理工具类
 * 提供物品操作相关的辅助方法
 */
public class ItemUtils {
    
    /**
     * 将头盔中的非随身眼物品转移到背包（背包满时掉落）
     * @param player 玩家
     * @return 头盔为空或已转移返回true，头盔中是随身眼返回false
     */
    public static boolean returnHelmetToInventory(EntityPlayer player) {
        // Index 3 of the armor list is the head slot.
        ItemStack helmet = player.field_71071_by.field_70460_b.get(3);
        if (helmet.func_190926_b()) {
            return true; // 头盔为空，无需转移
        }
        
        // 随身眼不在这里处理
        if (DojutsuUtils.isRegisteredDojutsu(helmet)) {
            // An eye in the helmet is left in place and reported with false, so callers can tell
            // it apart from the cleared cases.
            return false;
        }
        
        // Non-dojutsu item: put into the inventory.
        if (!player.field_71071_by.func_70441_a(helmet)) {
            // If the inventory is full, drop it to the ground.
            player.func_146097_a(helmet, false, false);
        }
        
        // 清空头盔槽位
        player.field_71071_by.field_70460_b.set(3, ItemStack.field_190927_a);
        // Both the armor list entry and the head equipment slot are set to empty, then the
        // inventory is marked changed. This happens after the stack has been given to the
        // inventory or dropped.
        player.func_184201_a(EntityEquipmentSlot.HEAD, ItemStack.field_190927_a);
        player.field_71071_by.func_70296_d();
        return true;
    }
    
    /**
     * 尝试将物品加入随身眼存储
     * 根据 Awakener 和 Owner 判断瞳术属于谁，加入到对应的存储
     * @param player 玩家（瞳术持有者）
     * @param stack 瞳术物品堆叠
     * @return 是否成功加入（true=成功加入，false=存储已满或在客户端）
     */
    public static boolean tryAddToDojutsuStorage(EntityPlayer player, ItemStack stack) {
        // Returns false on the client without touching either store.
        if (player.field_70170_p.field_72995_K) return false; // 客户端不操作
        
        // 获取Awakener和Owner的UUID
        UUID awakenerUUID = NBTUtils.getAwakenerUUID(stack);
        UUID ownerUUID = ProcedureUtils.getOwnerId(stack);
        
        // 判断是否是他人的瞳术（Awakener != Owner）
        if (awakenerUUID != null && ownerUUID != null && !awakenerUUID.equals(ownerUUID)) {
            // 他人的瞳术，加入到按觉醒者和Owner索引的外来存储
            ForeignDojutsuStorage storage = ForeignDojutsuStorage.get(player.field_70170_p);
            // Example: awakener A and owner B select the foreign store under (A, B). If either
            // UUID is missing, or both are equal, the own-store branch below is used instead.
            ItemStack[] items = storage.getStorage(awakenerUUID, ownerUUID);
            
            // 寻找空槽位
            for (int i = 0; i < items.length; i++) {
                // The first empty slot takes a one-item copy and the whole array is saved back; a
                // full array returns false and nothing is saved.
                if (items[i].func_190926_b()) {
                    items[i] = stack.func_77946_l();
                    items[i].func_190920_e(1);
                    storage.setStorage(awakenerUUID, ownerUUID, items);
                    return true;
                }
            }
            // Full storage.
            return false;
        } else {
            // 自己的瞳术，加入到自己的随身眼
            DojutsuStorage storage = DojutsuStorage.get(player.field_70170_p);
            // The own store is always the calling player's, whatever owner or awakener the stack
            // names.
            ItemStack[] items = storage.getPlayerDojutsuStorage(player.func_110124_au());
            
            for (int i = 0; i < items.length; i++) {
                if (items[i].func_190926_b()) {
                    items[i] = stack.func_77946_l();
                    items[i].func_190920_e(1);
                    storage.setPlayerDojutsuStorage(player.func_110124_au(), items);
                    return true;
                }
            }
            return false;
        }
    }
    
    /**
     * 精确移除物品，使用 areItemStacksEqual + areItemStackTagsEqual
     * 必须精确比较以区分同一玩家的左右眼
     * 根据 Awakener 和 Owner 判断从哪个存储移除
     * @param player 玩家
     * @param stack 要移除的物品
     * @return 是否成功移除
     */
    public static boolean removeFromDojutsuStorageExact(EntityPlayer player, ItemStack stack) {
        // Routing mirrors tryAddToDojutsuStorage, so an eye is removed from the same store it was
        // added to, as long as its awakener and owner tags have not changed since.
        if (player.field_70170_p.field_72995_K) return false; // 客户端不操作
        
        // 获取Awakener和Owner的UUID
        UUID awakenerUUID = NBTUtils.getAwakenerUUID(stack);
        UUID ownerUUID = ProcedureUtils.getOwnerId(stack);
        
        // 判断是否是他人的瞳术（Awakener != Owner）
        if (awakenerUUID != null && ownerUUID != null && !awakenerUUID.equals(ownerUUID)) {
            // 他人的瞳术，从按觉醒者和Owner索引的外来存储移除
            ForeignDojutsuStorage storage = ForeignDojutsuStorage.get(player.field_70170_p);
            ItemStack[] items = storage.getStorage(awakenerUUID, ownerUUID);
            
            // Compare using areItemStacksEqual and areItemStackTagsEqual.
            for (int i = 0; i < items.length; i++) {
                // A match needs equal item, count, damage and NBT, so a stored eye whose damage
                // differs from the given stack stays. Only the first matching slot is cleared, so
                // one call removes one copy.
                if (ItemStack.func_77989_b(items[i], stack) &&
                    ItemStack.func_77970_a(items[i], stack)) {
                    items[i] = ItemStack.field_190927_a;
                    storage.setStorage(awakenerUUID, ownerUUID, items);
                    return true;
                }
            }
            return false;
        } else {
            // Own dojutsu: remove from the player's own storage.
            // 使用精确匹配（不忽略耐久度）保证能区分左右眼
            DojutsuStorage storage = DojutsuStorage.get(player.field_70170_p);
            ItemStack[] items = storage.getPlayerDojutsuStorage(player.func_110124_au());
            
            for (int i = 0; i < items.length; i++) {
                if (ItemStack.func_77989_b(items[i], stack) &&
                    ItemStack.func_77970_a(items[i], stack)) {
                    items[i] = ItemStack.field_190927_a;
                    storage.setPlayerDojutsuStorage(player.func_110124_au(), items);
                    return true;
                }
            }
            return false;
        }
    }
    
}
