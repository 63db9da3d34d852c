/*
 * Helpers for the eye items the addon manages: classifying stacks, building selection-wheel
 * options, and keeping each player's stored-eye list in step with what is equipped. groupItems
 * folds a stored array into at most one left and one right stack per item type and wraps each
 * group in a WheelOption. When an eye slot changes, onDojutsuSlotChanged moves the removed eye
 * into storage and the inserted one out of it through ItemUtils, then pushes the stored array to
 * the client. syncForeignToOwnStorage copies eyes the player awakened or owns from the foreign
 * store into the player's own store.
 */
package com.melbelia.dojutsu_addon.util;

import com.melbelia.dojutsu_addon.inventory.DojutsuStorage;
import com.melbelia.dojutsu_addon.inventory.ForeignDojutsuStorage;
import com.melbelia.dojutsu_addon.network.PacketHandler;
import com.melbelia.dojutsu_addon.network.PacketSyncDojutsuStorage;
import com.melbelia.dojutsu_slot.DojutsuSlot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.narutomod.item.ItemDojutsu;
import net.narutomod.procedure.ProcedureUtils;

/**
 * 瞳术工具类
 */
public class DojutsuUtils {
    
    /**
     * 轮盘选项数据结构
     */
    public static class WheelOption {
        /**
         * PAIR means one item type had both a left and a right stack; LEFT and RIGHT mean only
         * that side was found.
         */
        public enum Type { PAIR, LEFT, RIGHT }
        
        public final Type type;
        public final ItemStack left;
        public final ItemStack right;
        public final ItemStack display;  // PAIR/LEFT 用 left, RIGHT 用 right
        
        public WheelOption(Type type, ItemStack left, ItemStack right) {
            this.type = type;
            this.left = left;
            this.right = right;
            // Left wins when present, so a PAIR shows its left eye; display is null only if both
            // sides are null, and groupItems never builds such an option.
            this.display = (left != null) ? left : right;
        }
    }
    
    // ==================== 基础判断方法 ====================
    
    /**
     * 判断物品是否为瞳术物品
     */
    public static boolean isDojutsuItem(ItemStack stack) {
        // Empty stacks are rejected first, so the instanceof check never sees the empty
        // placeholder item.
        return !stack.func_190926_b() && stack.func_77973_b() instanceof ItemDojutsu.Base;
    }
    
    /**
     * 判断物品是否为玩家自己的瞳术（通过 isOwner 判断）
     */
    public static boolean isOwnDojutsu(ItemStack stack, EntityPlayer player) {
        if (!isDojutsuItem(stack)) return false;
        ItemDojutsu.Base dojutsu = (ItemDojutsu.Base) stack.func_77973_b();
        // Ownership is decided by the narutomod item itself; non-eye stacks return false before
        // the cast, which would otherwise throw.
        return dojutsu.isOwner(stack, player);
    }
    
    /**
     * 判断物品是否为随身眼（复用 NBTUtils）
     */
    public static boolean isRegisteredDojutsu(ItemStack stack) {
        return NBTUtils.hasRegisteredTag(stack);
    }
    
    /**
     * 同步玩家自己的随身眼存储到客户端
     */
    public static void syncDojutsuStorageToClient(EntityPlayerMP player) {
        // Reads this player's stored array from the world's storage and sends it in one packet,
        // tagged with the player's UUID, to this player only.
        ItemStack[] items = DojutsuStorage.get(player.field_70170_p)
            .getPlayerDojutsuStorage(player.func_110124_au());
        PacketHandler.getInstance().sendTo(
            new PacketSyncDojutsuStorage(player.func_110124_au(), items), player);
    }
    
    // ==================== 轮盘分组方法 ====================
    
    /**
     * 将随身眼 storage 分组为 WheelOption 列表
     */
    public static List<WheelOption> groupItems(ItemStack[] items) {
        // Keyed by item type alone, so every stack of one eye item shares a single pair no matter
        // what other NBT it carries.
        Map<ItemStackKey, Pair<ItemStack, ItemStack>> map = new HashMap<>();
        
        for (ItemStack stack : items) {
            if (stack.func_190926_b()) continue;
            
            String state = NBTUtils.getDojutsuState(stack);
            ItemStackKey key = new ItemStackKey(stack);
            Pair<ItemStack, ItemStack> pair = map.computeIfAbsent(key, 
                k -> new Pair<>(null, null));
            
            // A stack whose state is neither "left" nor "right", including one with no state, is
            // treated as a left eye. Within a side the stack with more remaining durability wins,
            // and on a tie the first one seen stays. Example: two left stacks with max damage 100
            // and damage 30 then 10 have 70 and 90 remaining, so the second replaces the first.
            if ("left".equals(state)) {
                if (pair.left == null || isBetterDurability(stack, pair.left)) {
                    // A copy is stored, so later changes to the returned options do not reach the
                    // caller's array entries.
                    pair.left = stack.func_77946_l();
                }
            } else if ("right".equals(state)) {
                if (pair.right == null || isBetterDurability(stack, pair.right)) {
                    pair.right = stack.func_77946_l();
                }
            } else {
                if (pair.left == null || isBetterDurability(stack, pair.left)) {
                    pair.left = stack.func_77946_l();
                }
            }
        }
        
        List<WheelOption> options = new ArrayList<>();
        // HashMap iteration order is unspecified, so the options do not come back in storage
        // order.
        for (Pair<ItemStack, ItemStack> p : map.values()) {
            ItemStack left = p.left;
            ItemStack right = p.right;
            if (left != null && right != null) {
                options.add(new WheelOption(WheelOption.Type.PAIR, left, right));
            } else if (left != null) {
                options.add(new WheelOption(WheelOption.Type.LEFT, left, null));
            } else if (right != null) {
                options.add(new WheelOption(WheelOption.Type.RIGHT, null, right));
            }
        }
        return options;
    }
    
    /**
     * 判断两个瞳术是否为同一件
     * 规则：同类型 + state标签相同才算同一个（忽略耐久度）
     */
    public static boolean isSameDojutsuIgnoringDurability(ItemStack a, ItemStack b) {
        if (a.func_190926_b() || b.func_190926_b()) return false;
        // Items are compared by reference. Damage and all NBT except the state tag are ignored,
        // and two stacks that both lack a state count as the same.
        if (a.func_77973_b() != b.func_77973_b()) return false;
        
        // 检查state标签是否相同
        String stateA = NBTUtils.getDojutsuState(a);
        String stateB = NBTUtils.getDojutsuState(b);
        
        return Objects.equals(stateA, stateB);
    }
    
    /**
     * 判断是否为更好的耐久度（剩余耐久更高）
     */
    public static boolean isBetterDurability(ItemStack a, ItemStack b) {
        // Remaining durability is max damage minus current damage, e.g. max 100 and damage 40
        // gives 60. The comparison is strict, so equal remaining durability returns false.
        int aRemaining = a.func_77958_k() - a.func_77952_i();
        int bRemaining = b.func_77958_k() - b.func_77952_i();
        return aRemaining > bRemaining;
    }
    
    // ==================== 辅助类 ====================
    
    private static class ItemStackKey {
        /**
         * Only the Item is kept, so equality and hashing ignore count, damage and NBT.
         */
        private final Item item;
        
        public ItemStackKey(ItemStack stack) {
            this.item = stack.func_77973_b();
        }
        
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ItemStackKey)) return false;
            ItemStackKey that = (ItemStackKey) o;
            return item.equals(that.item);
        }
        
        @Override
        public int hashCode() {
            return item.hashCode();
        }
    }
    
    /**
     * The fields are mutable, which lets groupItems fill each side in place after computeIfAbsent
     * has created an empty pair.
     */
    private static class Pair<L, R> {
        L left;
        R right;
        
        Pair(L left, R right) {
            this.left = left;
            this.right = right;
        }
    }
    
    // ==================== 瞳术格子动态同步 ====================
    
    /**
     * 瞳术格子内容变化时的动态同步
     * 客户端跳过（只在服务端执行，由服务端同步到客户端）
     */
    public static void onDojutsuSlotChanged(EntityPlayer player, int slotIndex, 
                                             ItemStack oldStack, ItemStack newStack) {
        // 只在服务端执行，客户端由服务端同步
        if (player.field_70170_p.field_72995_K) return;
        
        // 如果正在跳过同步，直接返回
        if (player.getEntityData().func_74767_n("dojutsu_skip_sync")) return;
        
        // 取出时：加入随身眼
        if (!oldStack.func_190926_b() && isRegisteredDojutsu(oldStack) && isOwnDojutsu(oldStack, player)) {
            // The old stack is stored only if it carries the registered tag and passes the owner
            // check. tryAddToDojutsuStorage then picks the own or foreign store from its awakener
            // and owner.
            ItemUtils.tryAddToDojutsuStorage(player, oldStack);
        }
        
        // 放入时：从随身眼移除
        if (!newStack.func_190926_b() && isRegisteredDojutsu(newStack) && isOwnDojutsu(newStack, player)) {
            // This runs after the add, so on a swap where both stacks qualify, the old eye is
            // stored before the new one is removed. The exact match clears only a stored copy
            // equal in item, count, damage and NBT.
            ItemUtils.removeFromDojutsuStorageExact(player, newStack);
        }
        
        // The array is sent even when neither branch changed it, so the client copy is refreshed
        // on every server-side slot change that is not skipped.
        if (player instanceof EntityPlayerMP) {
            syncDojutsuStorageToClient((EntityPlayerMP) player);
        }
    }
    
    /**
     * 将外来存储中属于该玩家（觉醒者或 Owner 为该玩家）的眼复制到玩家自己的随身眼存储
     * 已在自己存储中或当前已装备的眼不会重复加入
     */
    public static void syncForeignToOwnStorage(EntityPlayer player, ItemStack equippedStack) {
        // Server only; an empty or unregistered equipped eye ends the call with nothing copied.
        if (player.field_70170_p.field_72995_K) return;
        if (equippedStack.func_190926_b()) return;
        if (!isRegisteredDojutsu(equippedStack)) return;
        
        UUID awakenerUUID = NBTUtils.getAwakenerUUID(equippedStack);
        UUID ownerUUID = ProcedureUtils.getOwnerId(equippedStack);
        
        // 如果 awakener 和 owner 都为空，跳过
        if (awakenerUUID == null && ownerUUID == null) return;
        
        // The equipped eye gates the whole sync: the player must be its awakener or its owner.
        boolean isAwakener = (awakenerUUID != null && awakenerUUID.equals(player.func_110124_au()));
        boolean isOwner = (ownerUUID != null && ownerUUID.equals(player.func_110124_au()));
        
        // 只要 player 是 owner 或 awakener，就要同步
        if (!isAwakener && !isOwner) return;
        
        // A missing UUID falls back to the player's own when building the foreign-store key.
        // Example: awakener A, no owner tag and player A give the key (A, A).
        UUID keyAwakener = awakenerUUID != null ? awakenerUUID : player.func_110124_au();
        UUID keyOwner = ownerUUID != null ? ownerUUID : player.func_110124_au();
        
        ForeignDojutsuStorage foreignStorage = ForeignDojutsuStorage.get(player.field_70170_p);
        ItemStack[] foreignItems = foreignStorage.getStorage(keyAwakener, keyOwner);
        
        // Also check player's own storage to avoid duplicates
        DojutsuStorage storage = DojutsuStorage.get(player.field_70170_p);
        ItemStack[] ownItems = storage.getPlayerDojutsuStorage(player.func_110124_au());
        
        // Collect the currently equipped stacks (helmet and both dojutsu slots)
        List<ItemStack> equippedStacks = new ArrayList<>();
        // Index 3 of the armor list is the head slot; a worn helmet counts as equipped alongside
        // the two eye slots.
        ItemStack helmet = player.field_71071_by.field_70460_b.get(3);
        if (!helmet.func_190926_b()) {
            equippedStacks.add(helmet);
        }
        
        // Slot 0 is the left eye and slot 1 the right. With no inventory for this UUID, only the
        // helmet is compared.
        IInventory dojutsuInv = DojutsuSlot.invMan.getDojutsuSlotInventory(player.func_110124_au());
        if (dojutsuInv != null) {
            ItemStack left = dojutsuInv.func_70301_a(0);
            ItemStack right = dojutsuInv.func_70301_a(1);
            if (!left.func_190926_b()) equippedStacks.add(left);
            if (!right.func_190926_b()) equippedStacks.add(right);
        }
        
        // This is set only when a stack is copied in, so the store is written back and the client
        // synced only if something changed.
        boolean changed = false;
        
        // Check all foreign storage items that the player is awakener or owner of
        for (ItemStack foreignStack : foreignItems) {
            if (foreignStack.func_190926_b()) continue;
            UUID itemAwakener = NBTUtils.getAwakenerUUID(foreignStack);
            UUID itemOwner = ProcedureUtils.getOwnerId(foreignStack);
            
            // Avoid syncing foreign eyes that do not belong to the player
            boolean isPlayersForeign = (itemAwakener != null && itemAwakener.equals(player.func_110124_au())) ||
                                      (itemOwner != null && itemOwner.equals(player.func_110124_au()));
            // Each foreign entry must itself name the player as awakener or owner; entries that
            // don't are left where they are.
            if (!isPlayersForeign) continue;
            
            // Check whether the item already exists in player's own storage (with same state).
            String foreignState = NBTUtils.getDojutsuState(foreignStack);
            boolean alreadyInOwn = false;
            for (ItemStack own : ownItems) {
                if (own.func_190926_b()) continue;
                String ownState = NBTUtils.getDojutsuState(own);
                // A stored copy counts as a duplicate only when item, count, damage and NBT all
                // match and the state tags agree, two null states counting as equal.
                if (ItemStack.func_77989_b(own, foreignStack) && 
                    ItemStack.func_77970_a(own, foreignStack)) {
                    if ((foreignState != null && foreignState.equals(ownState)) || 
                        (foreignState == null && ownState == null)) {
                        alreadyInOwn = true;
                        break;
                    }
                }
            }
            if (alreadyInOwn) continue;
            
            // Also check whether the eye is currently equipped.
            boolean alreadyEquipped = false;
            // The same match runs against the worn stacks, so an eye that is currently equipped is
            // not also copied into storage.
            for (ItemStack eq : equippedStacks) {
                if (eq.func_190926_b()) continue;
                if (ItemStack.func_77989_b(eq, foreignStack) && 
                    ItemStack.func_77970_a(eq, foreignStack)) {
                    String eqState = NBTUtils.getDojutsuState(eq);
                    if ((foreignState != null && foreignState.equals(eqState)) || 
                        (foreignState == null && eqState == null)) {
                        alreadyEquipped = true;
                        break;
                    }
                }
            }
            if (alreadyEquipped) continue;
            
            // Save to player's own storage
            for (int slot = 0; slot < ownItems.length; slot++) {
                if (ownItems[slot].func_190926_b()) {
                    ownItems[slot] = foreignStack.func_77946_l();
                    ownItems[slot].func_190920_e(1);
                    changed = true;
                    break;
                }
            }
        }
        
        if (changed) {
            // The edited array is written back in one call, then the client receives the new list.
            storage.setPlayerDojutsuStorage(player.func_110124_au(), ownItems);
            if (player instanceof EntityPlayerMP) {
                syncDojutsuStorageToClient((EntityPlayerMP) player);
            }
        }
    }
    
    // ==================== 其他功能 ====================
    
    /**
     * 判断玩家是否是某个槽位的觉醒者
     * @param player 玩家
     * @param slot 瞳术槽位索引（0=左眼, 1=右眼）
     * @return 是否是觉醒者
     */
    public static boolean isAwakenerOfSlot(EntityPlayer player, int slot) {
        // Compares the awakener UUID of the eye in the given slot with the player's; a missing
        // inventory, an empty slot or a missing awakener tag all give false.
        IInventory dojutsuInv = DojutsuSlot.invMan.getDojutsuSlotInventory(player.func_110124_au());
        if (dojutsuInv == null) return false;
        
        ItemStack stack = dojutsuInv.func_70301_a(slot);
        if (stack.func_190926_b()) return false;
        
        UUID awakener = NBTUtils.getAwakenerUUID(stack);
        return awakener != null && awakener.equals(player.func_110124_au());
    }
}
