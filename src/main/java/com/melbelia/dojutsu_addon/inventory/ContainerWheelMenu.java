/*
 * Backs a wheel menu that moves eye items between storage and the player's eye slots or helmet.
 * The constructor decides whether the menu works on the player's own storage or on a foreign
 * storage keyed by awakener and owner. On the client it fills the option list from a cache. On the
 * server, options are rebuilt from storage each time a selection arrives. handleSelection runs
 * only on the server and takes a wheel index (0 means close) and a modifier byte (0 both, 1 left,
 * 2 right); classic worlds go through a helmet path, other worlds through the two-slot eye
 * inventory. Each equip returns the worn item to storage before taking the target out, and undoes
 * those steps when one fails.
 */
package com.melbelia.dojutsu_addon.inventory;

import com.melbelia.dojutsu_addon.DojutsuAddon;
import com.melbelia.dojutsu_addon.ModSounds;
import com.melbelia.dojutsu_addon.capability.DojutsuStateProvider;
import com.melbelia.dojutsu_addon.capability.IPlayerDojutsuState;
import com.melbelia.dojutsu_addon.client.ClientEnderChestCache;
import com.melbelia.dojutsu_addon.init.ItemInit;
import com.melbelia.dojutsu_addon.util.DojutsuUtils;
import com.melbelia.dojutsu_addon.util.ItemUtils;
import com.melbelia.dojutsu_addon.util.NBTUtils;
import com.melbelia.dojutsu_slot.DojutsuSlot;
import com.melbelia.dojutsu_slot.enums.WorldMode;
import com.melbelia.dojutsu_slot.network.packet.PacketSyncDojutsuSlot;
import com.melbelia.dojutsu_slot.util.DojutsuSlotHelper;
import com.melbelia.dojutsu_slot.util.WorldModeHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.network.play.server.SPacketEntityEquipment;
import net.minecraft.util.SoundCategory;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.narutomod.item.ItemDojutsu;
import net.narutomod.item.ItemRinnegan;
import net.narutomod.item.ItemSharingan;
import net.narutomod.procedure.ProcedureUtils;

public class ContainerWheelMenu extends Container {
    private final EntityPlayer player;
    private final World world;
    private final UUID ownerUUID;      // 物品所有者（拥有者）
    private final UUID awakenerUUID;    // 物品觉醒者
    /**
     * True only when the owner is another player and the awakener is this player. It selects the
     * foreign storage, the cache key and the FOREIGN_* states used throughout.
     */
    private final boolean isForeign;
    private final int filterMode; // 0=all,1=left only,2=right only
    /**
     * Filled only on the client, from the cache in the constructor or through setSyncedItems. It
     * stays an empty list until then, and the server path never reads it.
     */
    private List<DojutsuUtils.WheelOption> clientOptions = new ArrayList<>();

    public ContainerWheelMenu(EntityPlayer player, World world, UUID ownerUUID, UUID awakenerUUID, int filterMode) {
        this.player = player;
        this.world = world;
        this.ownerUUID = ownerUUID;
        this.awakenerUUID = awakenerUUID;
        // For example, owner B and awakener A opened by player A gives true. If the owner is A, or
        // the awakener is null, it gives false.
        this.isForeign = !ownerUUID.equals(player.func_110124_au()) &&
                awakenerUUID != null && awakenerUUID.equals(player.func_110124_au());
        this.filterMode = filterMode;
        // Only the client reads the cache; the server builds its options on demand in
        // getServerOptions.
        if(world.field_72995_K) {
            // The foreign key puts the awakener first and the owner second, joined by a colon. Own
            // storage is keyed by the owner's UUID alone.
            String cacheKey = isForeign ? (awakenerUUID + ":" + ownerUUID) : ownerUUID.toString();
            ItemStack[] cached = ClientEnderChestCache.get(cacheKey);
            // With no cached entry the option list stays empty until setSyncedItems is called.
            if (cached != null) {
                setSyncedItems(cached);
            }
        }
    }

    @SideOnly(Side.CLIENT)
    public void setSyncedItems(ItemStack[] items) {
        clientOptions = getOptions(items);
    }

    @SideOnly(Side.CLIENT)
    public List<DojutsuUtils.WheelOption> getClientOptions() {
        return clientOptions;
    }

    /**
     * Reads storage afresh on each call, so handleSelection matches the index against the options
     * as storage stands now.
     */
    public List<DojutsuUtils.WheelOption> getServerOptions() {
        return getOptions(getCurrentStorageItems());
    }

    /**
     * Drops empty stacks, applies the side filter from each stack's state tag, then groups the
     * rest. Wheel index k selects the group at position k - 1 of this list.
     */
    public List<DojutsuUtils.WheelOption> getOptions(ItemStack[] items) {
        List<ItemStack> filtered = new ArrayList<>();
        for (ItemStack stack : items) {
            if (!stack.func_190926_b()) {
                String state = NBTUtils.getDojutsuState(stack);
                // filterMode 1 keeps only stacks tagged "left" and 2 only "right"; any other mode
                // keeps every non-empty stack.
                if (filterMode == 1 && !"left".equals(state)) continue;
                if (filterMode == 2 && !"right".equals(state)) continue;
                filtered.add(stack);
            }
        }
        return DojutsuUtils.groupItems(filtered.toArray(new ItemStack[0]));
    }

    /**
     * Foreign storage is keyed by awakener and owner together, own storage by the owner alone.
     * Changes reach storage through setCurrentStorageItems.
     */
    public ItemStack[] getCurrentStorageItems() {
        if (isForeign) {
            return ForeignDojutsuStorage.get(world).getStorage(awakenerUUID, ownerUUID);
        } else {
            return DojutsuStorage.get(world).getPlayerDojutsuStorage(ownerUUID);
        }
    }

    public void setCurrentStorageItems(ItemStack[] items) {
        if (isForeign) {
            ForeignDojutsuStorage.get(world).setStorage(awakenerUUID, ownerUUID, items);
        } else {
            DojutsuStorage.get(world).setPlayerDojutsuStorage(ownerUUID, items);
        }
    }

    @Override
    public boolean func_75145_c(EntityPlayer player) {
        return true;
    }

    public void handleSelection(int selectedIndex, byte modifiers) {
        // All item and state changes happen only on the server; on the client the call returns at
        // once.
        if (world.field_72995_K) return;

        WorldMode mode = WorldModeHelper.getMode(world);
        // Classic mode uses the same grouped options but skips the per-eye handling below.
        if (mode == WorldMode.CLASSIC) {
            handleClassicSelection(selectedIndex);
            return;
        }

        List<DojutsuUtils.WheelOption> options = getServerOptions();
        // Index 0 is the close option and index k maps to options.get(k - 1), so valid values run
        // from 0 to the option count. With 3 options, 3 picks the last one and 4 is ignored.
        if (selectedIndex < 0 || selectedIndex > options.size()) return;

        // 通用检查：如果某只眼睛处于外来开眼状态且玩家不是该槽位的觉醒者，则不允许操作
        IPlayerDojutsuState state = player.getCapability(DojutsuStateProvider.CAP, null);
        if (state != null) {
            // Slot 0 is the left eye and 1 the right, the same indexes equipSingle, equipBoth and
            // closeEye use.
            boolean leftForeignNotOwn = state.getLeftState() == IPlayerDojutsuState.State.FOREIGN_OPEN && !DojutsuUtils.isAwakenerOfSlot(player, 0);
            boolean rightForeignNotOwn = state.getRightState() == IPlayerDojutsuState.State.FOREIGN_OPEN && !DojutsuUtils.isAwakenerOfSlot(player, 1);
            // If either eye is open as a foreign eye that this player did not awaken, the whole
            // selection is refused, closing included.
            if (leftForeignNotOwn || rightForeignNotOwn) {
                player.func_71053_j();
                return;
            }
        }

        // “空”选项
        if (selectedIndex == 0) {
            // A foreign menu with no filter closes both eyes through closeEye. With a side filter
            // it uses handleCloseEyes for that side, which always stores into foreign storage.
            if (isForeign) {
                if (filterMode == 0) {
                    closeEye(0);
                    closeEye(1);
                } else {
                    handleCloseEyes(player, filterMode);
                }
                player.func_71053_j();
                return;
            } else {
                // An own menu closes the eye picked by the filter; filterMode 0, or any value
                // other than 1 or 2, closes both.
                if (filterMode == 1) {
                    closeEye(0);
                } else if (filterMode == 2) {
                    closeEye(1);
                } else {
                    closeEye(0);
                    closeEye(1);
                }
                player.func_71053_j();
                return;
            }
        }

        // Reached only with selectedIndex of at least 1, since 0 returned above.
        DojutsuUtils.WheelOption option = options.get(selectedIndex - 1);
        // Fetched only to fail early when the slot inventory is missing; equipSingle and equipBoth
        // fetch it again themselves.
        IInventory dojutsuInv = DojutsuSlot.invMan.getDojutsuSlotInventory(player.func_110124_au());
        if (dojutsuInv == null) {
            DojutsuAddon.getLogger().error("Cannot access dojutsu inventory");
            player.func_71053_j();
            return;
        }

        boolean success = false;
        switch (option.type) {
            case PAIR:
                if (modifiers == 0) { // 普通装备
                    // Both flags start false, so a missing capability counts as two lost eyes and
                    // hits the early return below. The later state calls in this branch therefore
                    // never see a null state.
                    boolean leftAvailable = false;
                    if (state != null) {
                        leftAvailable = state.getLeftState() != IPlayerDojutsuState.State.LOST_EYE;
                    }
                    boolean rightAvailable = false;
                    if (state != null) {
                        rightAvailable = state.getRightState() != IPlayerDojutsuState.State.LOST_EYE;
                    }
                    if (!leftAvailable && !rightAvailable) {
                        DojutsuAddon.getLogger().info("双眼失明，无法装备任何瞳术");
                        player.func_71053_j();
                        return;
                    }

                    // A side is equipped only when it is not lost and the pair has a stack for it.
                    // For example, a lost left eye with a right stack present gives a right-only
                    // equip with sound type 2.
                    boolean equipLeft = leftAvailable && option.left != null;
                    boolean equipRight = rightAvailable && option.right != null;

                    if (equipLeft && equipRight) {
                        // The sound is chosen before equipping, so playSound compares the new
                        // stack with the eyes still worn.
                        playSound(option.left, modifiers);
                        success = equipBoth(option.left, option.right);
                        if (success) {
                            state.setLeftState(IPlayerDojutsuState.State.OPEN);
                            // Foreign menus mark the eyes FOREIGN_OPEN, own menus OPEN; the same
                            // split repeats in every branch below.
                            if (isForeign) {
                                state.setLeftState(IPlayerDojutsuState.State.FOREIGN_OPEN);
                                state.setRightState(IPlayerDojutsuState.State.FOREIGN_OPEN);
                            } else {
                                state.setLeftState(IPlayerDojutsuState.State.OPEN);
                                state.setRightState(IPlayerDojutsuState.State.OPEN);
                            }
                        }
                    } else if (equipLeft) {
                        playSound(option.left, (byte) 1);
                        success = equipSingle(0, option.left);
                        if (success) {
                            if (isForeign) {
                                state.setLeftState(IPlayerDojutsuState.State.FOREIGN_OPEN);
                            } else {
                                state.setLeftState(IPlayerDojutsuState.State.OPEN);
                            }
                        }
                    } else if (equipRight) {
                        playSound(option.right, (byte) 2);
                        success = equipSingle(1, option.right);
                        if (success) {
                            if (isForeign) {
                                state.setRightState(IPlayerDojutsuState.State.FOREIGN_OPEN);
                            } else {
                                state.setRightState(IPlayerDojutsuState.State.OPEN);
                            }
                        }
                    }
                } else if (modifiers == 1) { // 仅左眼
                    // Unlike the both-eyes case, a missing capability does not block this equip;
                    // only a known lost left eye does.
                    if (state != null && state.getLeftState() == IPlayerDojutsuState.State.LOST_EYE) {
                        DojutsuAddon.getLogger().info("左眼失明，无法装备左眼");
                        player.func_71053_j();
                        return;
                    }
                    playSound(option.left, modifiers);
                    success = equipSingle(0, option.left);
                    if (success && state != null) {
                        if (isForeign) {
                            state.setLeftState(IPlayerDojutsuState.State.FOREIGN_OPEN);
                        } else {
                            state.setLeftState(IPlayerDojutsuState.State.OPEN);
                        }
                    }
                } else if (modifiers == 2) { // 仅右眼
                    if (state != null && state.getRightState() == IPlayerDojutsuState.State.LOST_EYE) {
                        DojutsuAddon.getLogger().info("右眼失明，无法装备右眼");
                        player.func_71053_j();
                        return;
                    }
                    playSound(option.right, modifiers);
                    success = equipSingle(1, option.right);
                    if (success && state != null) {
                        if (isForeign) {
                            state.setRightState(IPlayerDojutsuState.State.FOREIGN_OPEN);
                        } else {
                            state.setRightState(IPlayerDojutsuState.State.OPEN);
                        }
                    }
                }
                break;
            case LEFT:
                // A left-only option accepts modifiers 0 or 1. Any other value leaves success
                // false, so nothing is equipped, but the screen still closes below.
                if (modifiers != 0 && modifiers != 1) break;
                if (state != null && state.getLeftState() == IPlayerDojutsuState.State.LOST_EYE) {
                    DojutsuAddon.getLogger().info("左眼失明，无法切换左眼");
                    player.func_71053_j();
                    return;
                }
                ItemStack stack = option.left;
                playSound(stack, modifiers);
                success = equipSingle(0, option.left);
                if (success && state != null) {
                    if (isForeign) {
                        state.setLeftState(IPlayerDojutsuState.State.FOREIGN_OPEN);
                    } else {
                        state.setLeftState(IPlayerDojutsuState.State.OPEN);
                    }
                }
                break;
            case RIGHT:
                // Same rule as the left case: only modifiers 0 or 2 are accepted for a right-only
                // option.
                if (modifiers != 0 && modifiers != 2) break;
                if (state != null && state.getRightState() == IPlayerDojutsuState.State.LOST_EYE) {
                    DojutsuAddon.getLogger().info("右眼失明，无法切换右眼");
                    player.func_71053_j();
                    return;
                }
                stack = option.right;
                playSound(stack, modifiers);
                success = equipSingle(1, option.right);
                if (success && state != null) {
                    if (isForeign) {
                        state.setRightState(IPlayerDojutsuState.State.FOREIGN_OPEN);
                    } else {
                        state.setRightState(IPlayerDojutsuState.State.OPEN);
                    }
                }
                break;
        }

        // Only a successful equip is broadcast. The player's head armor stack is sent to every
        // player under this entity's ID, then the storage is pushed to this player's client.
        if (success) {
            FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al()
                    .func_148540_a(new SPacketEntityEquipment(player.func_145782_y(),
                            EntityEquipmentSlot.HEAD, player.field_71071_by.field_70460_b.get(3)));
            DojutsuUtils.syncDojutsuStorageToClient((EntityPlayerMP) player);
        }
        // Runs on every path that gets this far, including a rejected modifier, so the inventory
        // is marked changed and the menu closes even when nothing was equipped.
        player.field_71071_by.func_70296_d();
        player.func_71053_j();
    }

    /**
     * Classic mode keeps one eye item in the head armor slot and tracks a single state for both
     * eyes, using the same grouped options as the wheel.
     */
    private void handleClassicSelection(int selectedIndex) {
        IPlayerDojutsuState state = player.getCapability(DojutsuStateProvider.CAP, null);
        // Without the capability it returns without closing the screen or syncing.
        if (state == null) return;

        if (state.getState() == IPlayerDojutsuState.State.LOST_EYE) {
            DojutsuAddon.getLogger().info("玩家处于失去眼睛状态，无法切换瞳术");
            player.func_71053_j();
            return;
        }

        // Index 3 of the armor list is the head slot.
        ItemStack currentHelmet = player.field_71071_by.field_70460_b.get(3);

        // Index 0 takes off whatever is on the head.
        if (selectedIndex == 0) {
            // 关闭瞳术：将自己的瞳术放回瞳术存储，然后清空头盔并关闭状态
            if (!currentHelmet.func_190926_b() && DojutsuUtils.isRegisteredDojutsu(currentHelmet) &&
                    DojutsuUtils.isOwnDojutsu(currentHelmet, player)) {
                // If storage has no room, the helmet stays on and the state is unchanged.
                boolean returned = ItemUtils.tryAddToDojutsuStorage(player, currentHelmet);
                if (!returned) {
                    DojutsuAddon.getLogger().info("瞳术存储已满，无法关闭瞳术");
                    player.func_71053_j();
                    return;
                }
            } else if (!currentHelmet.func_190926_b() && !player.field_71071_by.func_70441_a(currentHelmet)) {
                // Anything else on the head goes back to the inventory, or is dropped, as below.
                player.func_146097_a(currentHelmet, false, false);
            }
            // The head is cleared through both the armor list and the equipment slot setter, for
            // own eyes and for any other item alike.
            player.field_71071_by.field_70460_b.set(3, ItemStack.field_190927_a);
            player.func_184201_a(EntityEquipmentSlot.HEAD, ItemStack.field_190927_a);
            state.setState(IPlayerDojutsuState.State.CLOSED);
        } else {
            List<DojutsuUtils.WheelOption> currentItems = getServerOptions();
            // The wheel index counts the grouped options the screen shows, not raw storage
            // slots. That is why the real slot of the option's display stack is looked up below.
            if (selectedIndex > 0 && selectedIndex <= currentItems.size()) {
                int itemIndex = selectedIndex - 1;
                // The group's display stack stands for the option; its exact match is searched for
                // next.
                ItemStack selected = currentItems.get(itemIndex).display;

                // 找到该物品在瞳术存储中的槽位（精确匹配）
                int slotIndex = findSlotInDojutsuStorage(selected);
                if (slotIndex == -1) {
                    DojutsuAddon.getLogger().error("未在瞳术存储中找到选中的物品");
                    player.func_71053_j();
                    return;
                }

                // Played before the old helmet comes off, so outside dojutsu mode playSound still
                // compares against the helmet being replaced.
                playSound(selected, (byte) 0);

                // 取下当前头盔：自己的瞳术放回瞳术存储，其他物品放回背包或掉落
                if (!currentHelmet.func_190926_b()) {
                    // Only an own registered eye goes back to storage; if that fails nothing has
                    // changed yet and the menu closes. Any other helmet is moved to the main
                    // inventory inside the else-if condition itself, and is dropped only when that
                    // fails.
                    if (DojutsuUtils.isRegisteredDojutsu(currentHelmet) && DojutsuUtils.isOwnDojutsu(currentHelmet, player)) {
                        boolean returned = ItemUtils.tryAddToDojutsuStorage(player, currentHelmet);
                        if (!returned) {
                            DojutsuAddon.getLogger().info("瞳术存储已满，无法切换瞳术");
                            player.func_71053_j();
                            return;
                        }
                    } else if (!player.field_71071_by.func_70441_a(currentHelmet)) {
                        player.func_146097_a(currentHelmet, false, false);
                    }
                    player.field_71071_by.field_70460_b.set(3, ItemStack.field_190927_a);
                    player.func_184201_a(EntityEquipmentSlot.HEAD, ItemStack.field_190927_a);
                }

                // 从存储中取出选中的物品并装备
                ItemStack[] storageArray = getCurrentStorageItems();
                // Only one item is equipped, even from a larger stack. A stack of 3 in slot 2
                // equips a copy of count 1 and leaves 2 stored. A stack of 1 shrinks to 0, and the
                // slot is set to the shared empty stack.
                ItemStack toEquip = storageArray[slotIndex].func_77946_l();
                toEquip.func_190920_e(1);
                player.field_71071_by.field_70460_b.set(3, toEquip);
                player.func_184201_a(EntityEquipmentSlot.HEAD, toEquip);
                // 减少存储中的物品数量
                storageArray[slotIndex].func_190918_g(1);
                if (storageArray[slotIndex].func_190926_b()) {
                    storageArray[slotIndex] = ItemStack.field_190927_a;
                }
                // The array is written back so the lowered count is kept in storage.
                setCurrentStorageItems(storageArray);

                // The state becomes OPEN only when an item was equipped. An out-of-range index
                // changes nothing here but still syncs and closes below.
                state.setState(IPlayerDojutsuState.State.OPEN);
            }
        }

        // Sent on every path that reaches here, closing or equipping, so every player receives the
        // current head slot.
        FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al()
                .func_148540_a(new SPacketEntityEquipment(player.func_145782_y(),
                        EntityEquipmentSlot.HEAD, player.field_71071_by.field_70460_b.get(3)));
        DojutsuUtils.syncDojutsuStorageToClient((EntityPlayerMP) player);
        player.field_71071_by.func_70296_d();
        player.func_71053_j();
    }

    /**
     * Returns the first slot of the player's own storage whose item, damage and NBT tags all equal
     * the stack, or -1 if there is none. It reads storage by the player's UUID, not through
     * getCurrentStorageItems.
     */
    private int findSlotInDojutsuStorage(ItemStack stack) {
        ItemStack[] items = DojutsuStorage.get(world).getPlayerDojutsuStorage(player.func_110124_au());
        for (int i = 0; i < items.length; i++) {
            if (!items[i].func_190926_b() && items[i].func_77969_a(stack) && ItemStack.func_77970_a(items[i], stack)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Puts the worn eye back in storage first and only then removes the target, so a full storage
     * fails with both slot and storage unchanged. A CLOSED_EYE placeholder is not stored; the
     * target simply overwrites it.
     */
    private boolean equipSingle(int slot, ItemStack target) {
        IInventory dojutsuInv = DojutsuSlot.invMan.getDojutsuSlotInventory(player.func_110124_au());
        if (dojutsuInv == null) return false;

        // The slot's stack is copied before it is stored, so the object added to storage is not
        // the one still in the slot.
        ItemStack current = dojutsuInv.func_70301_a(slot).func_77946_l();
        if (!current.func_190926_b() && current.func_77973_b() != ItemInit.CLOSED_EYE) {
            // 将现有装备的瞳术放回瞳术存储
            if (!ItemUtils.tryAddToDojutsuStorage(player, current)) {
                return false;
            }
        }
        // 从存储中移除目标物品必须成功，否则会复制
        if (!ItemUtils.removeFromDojutsuStorageExact(player, target)) {
            // The old eye stored above is taken out again, so it is not both worn and stored.
            if (!current.func_190926_b() && current.func_77973_b() != ItemInit.CLOSED_EYE) ItemUtils.removeFromDojutsuStorageExact(player, current);
            DojutsuAddon.getLogger().warn("Failed to remove target from ender chest, slot may be inconsistent.");
            return false;
        }
        // The slot gets a copy of the target, so it does not share the wheel option's stack
        // object.
        dojutsuInv.func_70299_a(slot, target.func_77946_l());
        return true;
    }

    /**
     * Both old eyes are returned before either target is removed from storage; a CLOSED_EYE
     * placeholder is not stored, as in equipSingle. A null target leaves its slot as it was.
     */
    private boolean equipBoth(ItemStack leftTarget, ItemStack rightTarget) {
        IInventory dojutsuInv = DojutsuSlot.invMan.getDojutsuSlotInventory(player.func_110124_au());
        if (dojutsuInv == null) return false;

        // Both old stacks are copied before any storage step. Each returned flag below is true
        // when there was nothing to return (empty or CLOSED_EYE) or the return succeeded.
        ItemStack oldLeft = dojutsuInv.func_70301_a(0).func_77946_l();
        ItemStack oldRight = dojutsuInv.func_70301_a(1).func_77946_l();

        // 将旧物品放回瞳术存储
        boolean leftReturned = oldLeft.func_190926_b() || oldLeft.func_77973_b() == ItemInit.CLOSED_EYE || ItemUtils.tryAddToDojutsuStorage(player, oldLeft);
        boolean rightReturned = oldRight.func_190926_b() || oldRight.func_77973_b() == ItemInit.CLOSED_EYE || ItemUtils.tryAddToDojutsuStorage(player, oldRight);
        // An old eye that did go to storage is taken out again on failure, so it is not both
        // worn and stored.
        boolean leftStored = leftReturned && !oldLeft.func_190926_b() && oldLeft.func_77973_b() != ItemInit.CLOSED_EYE;
        boolean rightStored = rightReturned && !oldRight.func_190926_b() && oldRight.func_77973_b() != ItemInit.CLOSED_EYE;
        // This block always ends in false. A false flag means that old eye was non-empty, so one
        // of the two checks below returns after the stored eyes are pulled back out.
        if (!leftReturned || !rightReturned) {
            if (leftStored) ItemUtils.removeFromDojutsuStorageExact(player, oldLeft);
            if (rightStored) ItemUtils.removeFromDojutsuStorageExact(player, oldRight);
            if (!oldLeft.func_190926_b() && !leftReturned) return false;
            if (!oldRight.func_190926_b() && !rightReturned) return false;
        }

        // A null target counts as already removed, so a pair missing one side draws only the other
        // side from storage.
        boolean leftRemoved = (leftTarget == null) || ItemUtils.removeFromDojutsuStorageExact(player, leftTarget);
        boolean rightRemoved = (rightTarget == null) || ItemUtils.removeFromDojutsuStorageExact(player, rightTarget);
        if (!leftRemoved || !rightRemoved) {
            // Undone as well: the old eyes leave storage and a target already taken goes back.
            if (leftStored) ItemUtils.removeFromDojutsuStorageExact(player, oldLeft);
            if (rightStored) ItemUtils.removeFromDojutsuStorageExact(player, oldRight);
            if (leftTarget != null && leftRemoved) ItemUtils.tryAddToDojutsuStorage(player, leftTarget);
            if (rightTarget != null && rightRemoved) ItemUtils.tryAddToDojutsuStorage(player, rightTarget);
            return false;
        }

        // The slots are written only here, after every storage step has succeeded, so each early
        // false leaves both slots as they were.
        if (leftTarget != null) dojutsuInv.func_70299_a(0, leftTarget.func_77946_l());
        if (rightTarget != null) dojutsuInv.func_70299_a(1, rightTarget.func_77946_l());
        return true;
    }

    /**
     * Chooses at most two switch sounds by comparing what the player wears now with the incoming
     * stack. slot_type 0 checks either eye, 1 the left, 2 the right, and any other value plays
     * nothing in dojutsu mode. Outside dojutsu mode the head armor slot is compared instead, and
     * slot_type is ignored.
     */
    public void playSound(ItemStack stack, byte slot_type) {
        boolean playMangekyo = false;
        boolean playRinnegan = false;

        if (WorldModeHelper.isDojutsuMode(world)) {
            ItemStack left = DojutsuSlotHelper.getLeftDojutsu(player);
            ItemStack right = DojutsuSlotHelper.getRightDojutsu(player);

            switch (slot_type) {
                case 0: { // 双眼装备
                    // The Mangekyo sound needs the worn eye to be exactly ItemSharingan.helmet and
                    // the new stack to pass isSpecialSharingan. The Rinnegan sound needs any
                    // ItemSharingan.Base worn and an ItemRinnegan.Base incoming.
                    playMangekyo = (left.func_77973_b() == ItemSharingan.helmet || right.func_77973_b() == ItemSharingan.helmet) &&
                            isSpecialSharingan(stack);
                    playRinnegan = (left.func_77973_b() instanceof ItemSharingan.Base || right.func_77973_b() instanceof ItemSharingan.Base) &&
                            (stack.func_77973_b() instanceof ItemRinnegan.Base);
                    break;
                }
                case 1: { // 只装备左眼
                    playMangekyo = (left.func_77973_b() == ItemSharingan.helmet) && isSpecialSharingan(stack);
                    playRinnegan = (left.func_77973_b() instanceof ItemSharingan.Base) && (stack.func_77973_b() instanceof ItemRinnegan.Base);
                    break;
                }
                case 2: { // 只装备右眼
                    playMangekyo = (right.func_77973_b() == ItemSharingan.helmet) && isSpecialSharingan(stack);
                    playRinnegan = (right.func_77973_b() instanceof ItemSharingan.Base) && (stack.func_77973_b() instanceof ItemRinnegan.Base);
                    break;
                }
            }
        } else {
            ItemStack helmet = player.field_71071_by.field_70460_b.get(3);
            playMangekyo = (helmet.func_77973_b() == ItemSharingan.helmet) && isSpecialSharingan(stack);
            playRinnegan = (helmet.func_77973_b() instanceof ItemSharingan.Base) && (stack.func_77973_b() instanceof ItemRinnegan.Base);
        }

        if (playMangekyo) {
            // With a null player argument the sound goes to every nearby listener, this player
            // included, at the player's position with volume and pitch 1.
            player.field_70170_p.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v,
                    ModSounds.SWITCH_MANGEKYO, SoundCategory.PLAYERS, 1.0f, 1.0f);
        }
        if (playRinnegan) {
            player.field_70170_p.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v,
                    ModSounds.SWITCH_RINNEGAN, SoundCategory.PLAYERS, 1.0f, 1.0f);
        }
    }

    /**
     * Called only from the foreign close case, with filterMode 1 or 2: 1 works on left slot 0, any
     * other value on right slot 1. The worn eye is stored under the awakener and owner read from
     * its own tags, and a CLOSED_EYE placeholder takes its slot.
     */
    private void handleCloseEyes(EntityPlayer player, int filterMode) {
        if (world.field_72995_K) return;

        int slot = (filterMode == 1) ? 0 : 1;
        IInventory dojutsuInv = DojutsuSlot.invMan.getDojutsuSlotInventory(player.func_110124_au());
        if (dojutsuInv == null) return;

        ItemStack currentEye = dojutsuInv.func_70301_a(slot);
        // An empty slot, or one already holding the placeholder, needs no work.
        if (currentEye.func_190926_b() || currentEye.func_77973_b() == ItemInit.CLOSED_EYE) return;

        // 获取觉醒者和原始主人
        UUID awakenerUUID = NBTUtils.getAwakenerUUID(currentEye);
        UUID ownerUUID = ProcedureUtils.getOwnerId(currentEye);
        if (ownerUUID == null) return; // 没有原始主人信息，无法存入对应存储

        // 放入对应的 ForeignDojutsuStorage
        ItemStack[] items = ForeignDojutsuStorage.get(world).getStorage(awakenerUUID, ownerUUID);
        // tryAddToArray fills the array in place, and the array is written back only on success,
        // so a full storage leaves the slot, storage and state untouched.
        boolean added = tryAddToArray(items, currentEye);
        if (!added) {
            DojutsuAddon.getLogger().info("瞳术存储已满，无法闭眼");
            return;
        }
        ForeignDojutsuStorage.get(world).setStorage(awakenerUUID, ownerUUID, items);

        // 清空槽位并放入闭眼道具
        dojutsuInv.func_70299_a(slot, ItemStack.field_190927_a);
        // The placeholder takes the owner, awakener and side of the eye it replaces.
        ItemStack closedEye = new ItemStack(ItemInit.CLOSED_EYE);
        ((ItemDojutsu.Base) closedEye.func_77973_b()).copyOwner(closedEye, currentEye); // 从原眼睛复制所有者
        // 设置觉醒者UUID
        NBTUtils.setAwakener(closedEye, awakenerUUID, NBTUtils.getAwakenerName(currentEye));
        NBTUtils.addRegisteredTag(closedEye);
        if (slot == 0) {
            NBTUtils.setDojutsuState(closedEye, "left");
        } else {
            NBTUtils.setDojutsuState(closedEye, "right");
        }
        dojutsuInv.func_70299_a(slot, closedEye);

        // 更新能力状态（设为 FOREIGN_CLOSED）
        IPlayerDojutsuState state = player.getCapability(DojutsuStateProvider.CAP, null);
        if (state != null) {
            // Records which owner's eye sits closed on this side, together with the FOREIGN_CLOSED
            // state.
            if (filterMode == 1) {
                state.setLeftState(IPlayerDojutsuState.State.FOREIGN_CLOSED);
                state.setForeignOwnerLeft(ownerUUID);
            } else if (filterMode == 2) {
                state.setRightState(IPlayerDojutsuState.State.FOREIGN_CLOSED);
                state.setForeignOwnerRight(ownerUUID);
            }
        }

        // 同步瞳术槽位给所有客户端（其他玩家看到闭眼）
        DojutsuSlot.network.sendToAll(new PacketSyncDojutsuSlot(player, slot));

        // 同步瞳术存储到客户端
        DojutsuUtils.syncDojutsuStorageToClient((EntityPlayerMP) player);
    }

    /**
     * An eye whose owner or awakener tag names another player counts as foreign. For example,
     * owner B with awakener A on player A is stored under (A, B) and leaves a placeholder. Owner A
     * with no awakener tag goes back to A's own storage and leaves the slot empty.
     */
    private void closeEye(int slot) {
        IInventory dojutsuInv = DojutsuSlot.invMan.getDojutsuSlotInventory(player.func_110124_au());
        if (dojutsuInv == null) return;

        ItemStack current = dojutsuInv.func_70301_a(slot);
        if (current.func_190926_b()) return;

        // A slot that already holds the placeholder is left as it is.
        if (current.func_77973_b() == ItemInit.CLOSED_EYE) return;

        UUID ownerUUID = ProcedureUtils.getOwnerId(current);
        UUID awakenerUUID = NBTUtils.getAwakenerUUID(current);
        IPlayerDojutsuState state = player.getCapability(DojutsuStateProvider.CAP, null);

        // 判断是否为外来瞳术（所有者或觉醒者不是当前玩家）
        boolean foreignEye = (ownerUUID != null && !ownerUUID.equals(player.func_110124_au())) ||
                (awakenerUUID != null && !awakenerUUID.equals(player.func_110124_au()));

        if (!foreignEye) {
            // 本地瞳术：放回玩家的瞳术存储
            boolean added = ItemUtils.tryAddToDojutsuStorage(player, current);
            // On a full storage the eye stays in its slot and the state is not changed.
            if (added) {
                dojutsuInv.func_70299_a(slot, ItemStack.field_190927_a);
                if (state != null) {
                    if (slot == 0) state.setLeftState(IPlayerDojutsuState.State.CLOSED);
                    else state.setRightState(IPlayerDojutsuState.State.CLOSED);
                }
            } else {
                DojutsuAddon.getLogger().info("瞳术存储已满，无法关闭眼睛");
            }
        } else {
            // 外来瞳术：放入对应 ForeignDojutsuStorage
            UUID finalAwakener = (awakenerUUID != null) ? awakenerUUID : player.func_110124_au();
            // Without an owner the foreign storage key is incomplete, so the eye stays worn and
            // nothing changes.
            if (ownerUUID == null) {
                DojutsuAddon.getLogger().warn("无法闭眼：物品没有所有者信息");
                return;
            }
            ItemStack[] foreignItems = ForeignDojutsuStorage.get(world).getStorage(finalAwakener, ownerUUID);
            boolean added = tryAddToArray(foreignItems, current);
            if (!added) {
                DojutsuAddon.getLogger().info("外来瞳术存储已满，无法闭眼");
                return;
            }
            ForeignDojutsuStorage.get(world).setStorage(finalAwakener, ownerUUID, foreignItems);

            ItemStack closedEye = new ItemStack(ItemInit.CLOSED_EYE);
            // The placeholder carries the owner, the awakener (this player when the eye had none)
            // and the side.
            ProcedureUtils.setOriginalOwner(closedEye, ownerUUID);
            NBTUtils.setAwakener(closedEye, finalAwakener, NBTUtils.getAwakenerName(current));
            NBTUtils.addRegisteredTag(closedEye);
            NBTUtils.setDojutsuState(closedEye, slot == 0 ? "left" : "right");
            dojutsuInv.func_70299_a(slot, closedEye);

            if (state != null) {
                if (slot == 0) {
                    state.setLeftState(IPlayerDojutsuState.State.FOREIGN_CLOSED);
                    state.setForeignOwnerLeft(ownerUUID);
                } else {
                    state.setRightState(IPlayerDojutsuState.State.FOREIGN_CLOSED);
                    state.setForeignOwnerRight(ownerUUID);
                }
            }

            // 同步给客户端
            DojutsuSlot.network.sendToAll(new PacketSyncDojutsuSlot(player, slot));
            // The storage sync needs a server player, so it is skipped for any other player type.
            if (player instanceof EntityPlayerMP) {
                DojutsuUtils.syncDojutsuStorageToClient((EntityPlayerMP) player);
            }
        }
    }

    /**
     * Puts a copy of item in the first empty slot and reports success; it never merges into an
     * existing stack. The array is changed in place, so the caller must write it back. A null
     * array or one with no empty slot gives false; for example, [eye, empty, empty] takes the item
     * at index 1.
     */
    public boolean tryAddToArray(ItemStack[] array, ItemStack item) {
        if (array == null) return false;
        for (int i = 0; i < array.length; i++) {
            if (array[i].func_190926_b()) {
                array[i] = item.func_77946_l();
                return true;
            }
        }
        return false;
    }

    /**
     * True for any ItemSharingan.Base item except the helmet item itself and the one- and
     * two-tomoe items.
     */
    private boolean isSpecialSharingan(ItemStack stack) {
        if (stack.func_77973_b() == ItemSharingan.helmet) return false;
        if (stack.func_77973_b() == ItemInit.SHARINGAN_ONE_TOMOE || stack.func_77973_b() == ItemInit.SHARINGAN_TWO_TOMOE) return false;
        return stack.func_77973_b() instanceof ItemSharingan.Base;
    }

    public boolean isForeign() {
        return isForeign;
    }
}
