/*
 * Applies ownership and storage rules, on the server only, whenever a dojutsu eye item lands in
 * the head armor slot or in one of the two dojutsu slots. Head changes arrive through the
 * equipment-change event and are handled outside Dojutsu mode. The two dojutsu slots raise no
 * event, so the player tick compares them with copies saved in the player's entity data and
 * handles changes only in Dojutsu mode. Both paths first record an own registered eye being
 * replaced as the matching last-lost eye, then pass the new item to handleDojutsuEquip with a
 * clear action and a sync action for that slot. handleDojutsuEquip sets the capability states,
 * moves eyes into the world-wide dojutsu storage, and returns ejected items to the inventory or
 * drops them.
 */
package com.melbelia.dojutsu_addon.handler;

import com.melbelia.dojutsu_addon.capability.DojutsuStateProvider;
import com.melbelia.dojutsu_addon.capability.IPlayerDojutsuState;
import com.melbelia.dojutsu_addon.init.ItemInit;
import com.melbelia.dojutsu_addon.inventory.DojutsuStorage;
import com.melbelia.dojutsu_addon.inventory.ForeignDojutsuStorage;
import com.melbelia.dojutsu_addon.util.DojutsuUtils;
import com.melbelia.dojutsu_addon.util.NBTUtils;
import com.melbelia.dojutsu_slot.DojutsuSlot;
import com.melbelia.dojutsu_slot.network.packet.PacketSyncDojutsuSlot;
import com.melbelia.dojutsu_slot.util.DojutsuSlotHelper;
import com.melbelia.dojutsu_slot.util.WorldModeHelper;

import java.util.Objects;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.play.server.SPacketEntityEquipment;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.narutomod.item.ItemSharingan;
import net.narutomod.procedure.ProcedureUtils;

public class HelmetEquipHandler {

    // What the left and right slots held at the last check, apart from the last-lost records.
    private static final String LAST_LEFT_KEY = "dojutsu_equip_last_left";
    private static final String LAST_RIGHT_KEY = "dojutsu_equip_last_right";

    /* Entry point for helmet equip/unequip events, server side only, outside of Dojutsu mode */
    @SubscribeEvent
    public void onEquipmentChange(LivingEquipmentChangeEvent event) {
        /* Conditions */
        if (!(event.getEntity() instanceof EntityPlayer)) return;
        // Only the logical server changes state here; clients learn of the results through the
        // sync actions below.
        if (event.getEntity().field_70170_p.field_72995_K) return;

        EntityPlayer player = (EntityPlayer) event.getEntity();

        /* Helmets only work in Open World Gamemode */
        if (WorldModeHelper.isDojutsuMode(player.field_70170_p)) return;

        if (event.getSlot() != EntityEquipmentSlot.HEAD) return;
        
        ItemStack oldHelmet = event.getFrom();
        ItemStack newHelmet = event.getTo();

        /* Capability */
        IPlayerDojutsuState state = player.getCapability(DojutsuStateProvider.CAP, null);
        // Players without the capability are left alone.
        if (state == null) return;

        /* Remember an own registered dojutsu that is being replaced by something else */
        boolean oldIsOwnRegistered = !oldHelmet.func_190926_b() && DojutsuUtils.isRegisteredDojutsu(oldHelmet) && DojutsuUtils.isOwnDojutsu(oldHelmet, player);
        boolean newIsOwnRegistered = !newHelmet.func_190926_b() && DojutsuUtils.isRegisteredDojutsu(newHelmet) && DojutsuUtils.isOwnDojutsu(newHelmet, player);
        
        if (oldIsOwnRegistered && !newIsOwnRegistered) {
            state.setLastLostDojutsu(oldHelmet);
        }

        /* Nothing equipped */
        if (newHelmet.func_190926_b()) return;
        
        /* Same equip checks as for the dojutsu slots, applied to the helmet slot */
        handleDojutsuEquip(player, newHelmet, null, () -> {
            /* clearSlot */
            player.field_71071_by.field_70460_b.set(3, ItemStack.field_190927_a);
            // Armor index 3 is the head slot; the inventory list and the entity slot are both set
            // empty so the helmet is really removed.
            player.func_184201_a(EntityEquipmentSlot.HEAD, ItemStack.field_190927_a);
        },
        /* sync */
        () -> {
            // Sends the current head contents to every player on the server so all clients see the
            // change.
            FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_148540_a(new SPacketEntityEquipment(player.func_145782_y(), EntityEquipmentSlot.HEAD, player.field_71071_by.field_70460_b.get(3)));
        },
        WorldModeHelper.isDojutsuMode(player.field_70170_p));
        
        /* Sync to owner foreign dojutsu storage */
        if (DojutsuUtils.isRegisteredDojutsu(newHelmet)) DojutsuUtils.syncForeignToOwnStorage(player, newHelmet);
    }

    /**
     * Dojutsu slots raise no equipment event, so changes are found by comparing each slot with the
     * copy saved on the previous check, once per player tick at the END phase.
     */
    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        /*  Conditions */
        if (event.phase != TickEvent.Phase.END) return;
        EntityPlayer player = event.player;
        if (player.field_70170_p.field_72995_K) return;
    
        /* Capability */
        IPlayerDojutsuState state = player.getCapability(DojutsuStateProvider.CAP, null);
        if (state == null) return;
    
        /*
            Monitor Dojutsu Slot Changes
        */
        ItemStack currentLeft = DojutsuSlotHelper.getLeftDojutsu(player);
        ItemStack currentRight = DojutsuSlotHelper.getRightDojutsu(player);
        NBTTagCompound data = player.getEntityData();
        // getCompoundTag gives an empty compound for a missing key, which builds an empty stack,
        // so an empty slot on the first check counts as unchanged.
        ItemStack lastLeft = new ItemStack(data.func_74775_l(LAST_LEFT_KEY));
        ItemStack lastRight = new ItemStack(data.func_74775_l(LAST_RIGHT_KEY));
    
        // areItemStacksEqual also compares count, damage and tags, so a tag change on the same eye
        // counts as a change.
        if (!ItemStack.func_77989_b(lastLeft, currentLeft)) {
            onLeftDojutsuChange(player, lastLeft, currentLeft);
            // The copy is written after the handler, so it captures whatever the handler did to
            // the same stack object, such as a count lowered by the clear action.
            data.func_74782_a(LAST_LEFT_KEY, currentLeft.func_77955_b(new NBTTagCompound()));
        }

        if (!ItemStack.func_77989_b(lastRight, currentRight)) {
            onRightDojutsuChange(player, lastRight, currentRight);
            data.func_74782_a(LAST_RIGHT_KEY, currentRight.func_77955_b(new NBTTagCompound()));
        }

    }

    /**
     * Acts only in Dojutsu mode. Slot index 0, the name "left", the left state and the left
     * last-lost record tie this handler to the left eye.
     */
    private void onLeftDojutsuChange(EntityPlayer player, ItemStack oldLeft, ItemStack newLeft) {
        /* Conditions */
        if (player.field_70170_p.field_72995_K) return;

        /* Dojutsu slots only work in Dojutsu mode */
        if (WorldModeHelper.isDojutsuMode(player.field_70170_p)) {
            /* Remember an own registered dojutsu that is being replaced by something else */
            IPlayerDojutsuState state = player.getCapability(DojutsuStateProvider.CAP, null);
            if (state == null) return;
        
            boolean oldIsOwnRegistered = !oldLeft.func_190926_b() && DojutsuUtils.isRegisteredDojutsu(oldLeft) && DojutsuUtils.isOwnDojutsu(oldLeft, player);
            boolean newIsOwnRegistered = !newLeft.func_190926_b() && DojutsuUtils.isRegisteredDojutsu(newLeft) && DojutsuUtils.isOwnDojutsu(newLeft, player);
            
            if (oldIsOwnRegistered && !newIsOwnRegistered) {
                state.setLastLostLeftDojutsu(oldLeft);
            }
            

            /* Nothing equipped */
            if (newLeft.func_190926_b()) return;

            // Here the clear action lowers the count of the stack passed in by one, and sync
            // broadcasts dojutsu slot 0 to all clients.
            handleDojutsuEquip(player, newLeft, "left", () ->  newLeft.func_190920_e(newLeft.func_190916_E() - 1), () -> DojutsuSlot.network.sendToAll(new PacketSyncDojutsuSlot(player, 0)),
            WorldModeHelper.isDojutsuMode(player.field_70170_p));
        }

    }

    /**
     * Mirror of the left handler for the right slot, using index 1, the name "right" and the
     * right-side state and record.
     */
    private void onRightDojutsuChange(EntityPlayer player, ItemStack oldRight, ItemStack newRight) {
        /* Conditions */
        if (player.field_70170_p.field_72995_K) return;

        /* Dojutsu slots only work in Dojutsu mode */
        if (WorldModeHelper.isDojutsuMode(player.field_70170_p)) {
            /* Remember an own registered dojutsu that is being replaced by something else */
            IPlayerDojutsuState state = player.getCapability(DojutsuStateProvider.CAP, null);
            if (state == null) return;
        
            boolean oldIsOwnRegistered = !oldRight.func_190926_b() && DojutsuUtils.isRegisteredDojutsu(oldRight) && DojutsuUtils.isOwnDojutsu(oldRight, player);
            boolean newIsOwnRegistered = !newRight.func_190926_b() && DojutsuUtils.isRegisteredDojutsu(newRight) && DojutsuUtils.isOwnDojutsu(newRight, player);
            
            if (oldIsOwnRegistered && !newIsOwnRegistered) {
                state.setLastLostRightDojutsu(oldRight);
            }
            

            /* Nothing equipped */
            if (newRight.func_190926_b()) return;

            // The clear action lowers the passed stack's count by one; sync broadcasts dojutsu
            // slot 1.
            handleDojutsuEquip(player, newRight, "right", () -> newRight.func_190920_e(newRight.func_190916_E() - 1), () -> DojutsuSlot.network.sendToAll(new PacketSyncDojutsuSlot(player, 1)),
            WorldModeHelper.isDojutsuMode(player.field_70170_p));
        }

    }

    /**
     * Handle Dojutsu Equip logic
     */
    private void handleDojutsuEquip(EntityPlayer player, ItemStack newItem, String expectedNbtState, Runnable clearSlot, Runnable sync, boolean isDojutsuMode) {
        // expectedNbtState picks the record set: "left" or "right" use the per-slot states and
        // last-lost eyes, and null uses the single helmet state. clearSlot removes the item from
        // where it sits, and sync pushes that place to clients.
        if(!player.field_70170_p.field_72995_K) {
        /* Blocker: Ignore Six Tomoe Rinnegan */
        if (newItem.func_77973_b() == ItemInit.SIX_TOMOE_RINNEGAN) return;

        IPlayerDojutsuState state = player.getCapability(DojutsuStateProvider.CAP, null);
        if (state == null) return;

        // This inventory is used only to empty dojutsu slot 0 or 1 when a foreign or blocked eye
        // is ejected.
        IInventory inv = DojutsuSlot.invMan.getDojutsuSlotInventory(player.func_110124_au());
        boolean isOwn = DojutsuUtils.isOwnDojutsu(newItem, player);
 
        // Foreign eye: it is ignored when it has no recorded owner or is a closed eye. Otherwise
        // it is ejected if the matching state is CLOSED, or that state becomes FOREIGN_OPEN with
        // the owner's id stored.
        if (!isOwn) {
            /* Dojutsu of Other */
            /* Handy variables */
            UUID ownerUUID = ProcedureUtils.getOwnerId(newItem);
            // Without an owner id on the item nothing is changed.
            if (ownerUUID == null) return;

            /* Closed eyes are ignored */
            if (newItem.func_77973_b() == ItemInit.CLOSED_EYE){
                return;
            }

            if(isDojutsuMode && expectedNbtState!=null){
                if(expectedNbtState.equals("left")){
                    // A CLOSED left slot cannot take a foreign eye, so the item is taken out of
                    // slot 0 and given back.
                    if (state.getLeftState() == IPlayerDojutsuState.State.CLOSED) {
                        clearDojutsuSlotAndGive(newItem, inv, 0, player);
                        sync.run();
                        return;
                    }
                    // The left slot now holds a foreign eye, and the owner is kept for later
                    // lookups.
                    state.setLeftState(IPlayerDojutsuState.State.FOREIGN_OPEN);
                    state.setForeignOwnerLeft(ownerUUID);
                } else if(expectedNbtState.equals("right")){
                    if (state.getRightState() == IPlayerDojutsuState.State.CLOSED) {
                        clearDojutsuSlotAndGive(newItem, inv, 1, player);
                        sync.run();
                        return;
                    }
                    state.setRightState(IPlayerDojutsuState.State.FOREIGN_OPEN);
                    state.setForeignOwnerRight(ownerUUID);
                }
            } else {
                // In the helmet path the single state decides in the same way as the per-slot
                // states above.
                if (state.getState() == IPlayerDojutsuState.State.CLOSED) {
                    // The copy keeps the stack handed back apart from the slot contents that
                    // clearSlot removes.
                    ItemStack helmet = newItem.func_77946_l();
                    clearSlot.run();
                    giveItemToPlayerOrDrop(player, helmet);
                    sync.run();
                    return;
                }
                state.setState(IPlayerDojutsuState.State.FOREIGN_OPEN);
                state.setForeignOwner(ownerUUID);
            }

            /* The registered tag is added only once, on the first equip */
            if (NBTUtils.hasRegisteredTag(newItem)) return;
            NBTUtils.addRegisteredTag(newItem);
            // Runs only on the first tagging, so clients get the new tag.
            sync.run();
        } else {
            /* Own Dojutsu save to ender storage*/

            if (isDojutsuMode && expectedNbtState != null) {
                // An own eye may not enter a slot whose state is FOREIGN_CLOSED. Any slot name
                // other than "left" or "right" falls back to the single state.
                boolean isForeignClosed = expectedNbtState.equals("left") ? (state.getLeftState() == IPlayerDojutsuState.State.FOREIGN_CLOSED) : 
                                          expectedNbtState.equals("right") ? (state.getRightState() == IPlayerDojutsuState.State.FOREIGN_CLOSED) : 
                                          state.getState() == IPlayerDojutsuState.State.FOREIGN_CLOSED;

                if (isForeignClosed){
                    // Index 2 stands for no dojutsu slot, so only index 0 or 1 leads to an
                    // ejection, and any other name continues below.
                    int slot_int = 2;

                    if (expectedNbtState.equals("left")) slot_int = 0;
                    else if (expectedNbtState.equals("right")) slot_int = 1;

                    if (slot_int!=2){
                        clearDojutsuSlotAndGive(newItem, inv, slot_int, player);
                        sync.run();
                        return;
                    }
                }
            } else {
                /* BLOCKER: Foreign closedeye can't be moved to storage*/
                if (state.getState() == IPlayerDojutsuState.State.FOREIGN_CLOSED) {
                    ItemStack helmet = newItem.func_77946_l();
                    clearSlot.run();
                    giveItemToPlayerOrDrop(player, helmet);
                   
                    sync.run();
                    return;
                }
            }            

            /* Whether the eye for this slot is marked as lost */
            boolean isLostEye = isDojutsuMode && expectedNbtState != null ? ( 
                                expectedNbtState.equals("left") ? (state.getLeftState() == IPlayerDojutsuState.State.LOST_EYE) :
                                expectedNbtState.equals("right") ? (state.getRightState() == IPlayerDojutsuState.State.LOST_EYE) :
                                (state.getState() == IPlayerDojutsuState.State.LOST_EYE)
                                ) : (state.getState() == IPlayerDojutsuState.State.LOST_EYE);

            /* Already registered items are not processed again */
            if (NBTUtils.hasRegisteredTag(newItem)) return;

            /* Get last lost dojutsu based on expected state */
            ItemStack lastLost = expectedNbtState != null ?
                ("left".equals(expectedNbtState) ? state.getLastLostLeftDojutsu() : state.getLastLostRightDojutsu()) :
                state.getLastLostDojutsu();

            /* An eternal Sharingan clears a lost non-eternal Mangekyo for this slot */
            if(newItem.func_77973_b() instanceof ItemSharingan.Base && ((ItemSharingan.Base)newItem.func_77973_b()).isEternal()){
                // Example: the left record holds a non-eternal Mangekyo and an eternal Sharingan
                // is equipped on the left. The record is emptied, so the existence check can then
                // match only through storage, and a LOST_EYE slot has nothing to store.
                if (lastLost != null && !lastLost.func_190926_b()) {
                    if (lastLost.func_77973_b() instanceof ItemSharingan.Base) {
                        if (((ItemSharingan.Base)lastLost.func_77973_b()).isMangekyo() && !((ItemSharingan.Base)lastLost.func_77973_b()).isEternal()) {
                            // Any non-null name other than "left" clears the right record, the
                            // same way lastLost was chosen.
                            if (expectedNbtState != null) {
                                if ("left".equals(expectedNbtState)) {
                                    state.setLastLostLeftDojutsu(ItemStack.field_190927_a);
                                } else {
                                    state.setLastLostRightDojutsu(ItemStack.field_190927_a);
                                }
                            } else {
                                state.setLastLostDojutsu(ItemStack.field_190927_a);
                            }
                        }
                    }
                }
            }

            /* Generic checking if item exists in ender storage or last lost */
            boolean exists = existsInDojutsuStorageOrLastLost(player, newItem, expectedNbtState);

            // Found in storage or as the last lost eye: only a LOST_EYE slot acts. Otherwise
            // nothing changes and the item gets no registered tag, so the same checks run on its
            // next equip.
            if (exists) {
                /* Only a lost eye is stored and closed here */
                if (isLostEye){
                    // true picks the left record, false the right, and null the helmet record.
                    if (isDojutsuMode && expectedNbtState!=null) {
                        if ("left".equals(expectedNbtState)) {
                            storeLastLostDojutsu(state, player, true);
                        } else if ("right".equals(expectedNbtState)) {
                            storeLastLostDojutsu(state, player, false);
                        }
                    } else {
                        storeLastLostDojutsu(state, player, null);
                    }

                    /* Remove item from slot */
                    clearSlot.run();

                    // Only the state of this slot becomes CLOSED; the other side stays as it was.
                    if (isDojutsuMode && expectedNbtState != null) {
                        if ("left".equals(expectedNbtState)) {
                            state.setLeftState(IPlayerDojutsuState.State.CLOSED);
                        } else if ("right".equals(expectedNbtState)) {
                            state.setRightState(IPlayerDojutsuState.State.CLOSED);
                        }
                    } else {
                        state.setState(IPlayerDojutsuState.State.CLOSED);
                    }

                    // Sync runs only after a change has been made in this branch.
                    sync.run();
                }
                
            } else {
                /* Mark as registered */
                NBTUtils.addRegisteredTag(newItem);

                /* Store the previously lost eye first */
                if (isLostEye){
                    // The lost eye is stored before the new one, so it gets a storage entry first
                    // when both need room.
                    if (isDojutsuMode && expectedNbtState!=null) {
                        if ("left".equals(expectedNbtState)) {
                            storeLastLostDojutsu(state, player, true);
                        } else if ("right".equals(expectedNbtState)) {
                            storeLastLostDojutsu(state, player, false);
                        }
                    } else {
                        storeLastLostDojutsu(state, player, null);
                    }
                }

                // Storage is read here, after storeLastLostDojutsu may already have saved a change
                // to it.
                ItemStack[] items = DojutsuStorage.get(player.field_70170_p).getPlayerDojutsuStorage(player.func_110124_au());
                // False when the storage array is null or has no empty entry.
                boolean added = tryAddToArray(items, newItem);

                /* Persist updated storage */
                if (added) {
                    DojutsuStorage.get(player.field_70170_p).setPlayerDojutsuStorage(player.func_110124_au(), items);
                }

                // Once the eye is stored, it leaves the slot and the slot is closed.
                if (added) {
                    clearSlot.run();

                    if (isDojutsuMode && expectedNbtState != null) {
                        if ("left".equals(expectedNbtState)) {
                            state.setLeftState(IPlayerDojutsuState.State.CLOSED);
                        } else if ("right".equals(expectedNbtState)) {
                            state.setRightState(IPlayerDojutsuState.State.CLOSED);
                        }
                    } else {
                        state.setState(IPlayerDojutsuState.State.CLOSED);
                    }
                } else {
                    // No room: the eye stays equipped, the slot is opened and its last-lost record
                    // is emptied.
                    if (isDojutsuMode && expectedNbtState != null) {
                        if ("left".equals(expectedNbtState)) {
                            state.setLeftState(IPlayerDojutsuState.State.OPEN);
                            state.setLastLostLeftDojutsu(ItemStack.field_190927_a);
                        } else if ("right".equals(expectedNbtState)) {
                            state.setRightState(IPlayerDojutsuState.State.OPEN);
                            state.setLastLostRightDojutsu(ItemStack.field_190927_a);
                        }
                    } else {
                        state.setState(IPlayerDojutsuState.State.OPEN);
                        state.setLastLostDojutsu(ItemStack.field_190927_a);
                    }
                }

                /* Sync */
                sync.run();
            }
        }
      
        }
    }

    /* Helpers */
    private boolean tryAddToArray(ItemStack[] array, ItemStack item) {
        // Copies the item into the first empty entry and reports success. Example: for [eye,
        // empty, empty] it fills index 1. A null or full array returns false and is left
        // unchanged.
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
     * Checks the foreign storage of an awakener and owner pair for a matching dojutsu
     */
    private boolean existsInForeignStorage(EntityPlayer player, ItemStack item, String expectedNbtState, UUID awakenerUUID, UUID ownerUUID) {
        // Validate parameters
        if (awakenerUUID == null || ownerUUID == null) {
            return false;
        }
        
        // Reads the array kept for this awakener and owner pair. A slot call needs a stack of the
        // same item whose dojutsu state tag equals the slot name; a helmet call (null name)
        // matches on the item alone.
        ForeignDojutsuStorage storage = ForeignDojutsuStorage.get(player.field_70170_p);
        ItemStack[] items = storage.getStorage(awakenerUUID, ownerUUID);

        // A pair with no stored array counts as not found.
        if (items == null) {
            return false;
        }
        
        for (ItemStack stack : items) {
            if (!stack.func_190926_b()) {
                if (expectedNbtState != null) {
                    if (stack.func_77973_b() == item.func_77973_b() && expectedNbtState.equals(NBTUtils.getDojutsuState(stack))) {
                        return true;
                    }
                } else {
                    if (stack.func_77973_b() == item.func_77973_b()) {
                        return true;
                    }
                }
            }
        }
        return false;
        
    }

    /* Checks storage and the last lost dojutsu for a matching eye */  
    private boolean existsInDojutsuStorageOrLastLost(EntityPlayer player, ItemStack item, String expectedNbtState) {
        // Check normal storage first
        DojutsuStorage storage = DojutsuStorage.get(player.field_70170_p);
        // Storage is checked first. A null array returns false without looking at the last-lost
        // record.
        ItemStack[] enderItems = storage.getPlayerDojutsuStorage(player.func_110124_au());
        if (enderItems == null) {
            return false;
        }
        
        for (ItemStack stack : enderItems) {
            if (!stack.func_190926_b()) {
                // Slot calls also compare the stored dojutsu state tag with "left" or "right", so
                // a left-tagged eye does not satisfy the right slot.
                if (expectedNbtState != null) {
                    if (stack.func_77973_b() == item.func_77973_b() && expectedNbtState.equals(NBTUtils.getDojutsuState(stack))) {
                        return true;
                    }
                } else {
                    if (stack.func_77973_b() == item.func_77973_b()) {
                        return true;
                    }
                }
            }
        }
        
        // Check last lost dojutsu
        IPlayerDojutsuState state = player.getCapability(DojutsuStateProvider.CAP, null);
        if (state == null) return false;
        
        ItemStack lastLost = null;

        // Any other name leaves lastLost null, so only storage could have matched.
        if (expectedNbtState != null) {
            if ("left".equals(expectedNbtState)) {
                lastLost = state.getLastLostLeftDojutsu();
            } else if ("right".equals(expectedNbtState)) {
                lastLost = state.getLastLostRightDojutsu();
            }
        } else {
            lastLost = state.getLastLostDojutsu();
        }

        if (lastLost != null && !lastLost.func_190926_b()) {
            if (expectedNbtState != null) {
                return lastLost.func_77973_b() == item.func_77973_b() && expectedNbtState.equals(NBTUtils.getDojutsuState(lastLost));
            } else {
                return lastLost.func_77973_b() == item.func_77973_b();
            }
        }
        
        return false;
    }

    /**
     * Moves the chosen last-lost eye into storage: null picks the helmet record, true the left
     * record and false the right.
     */
    private void storeLastLostDojutsu(IPlayerDojutsuState state, EntityPlayer player, Boolean isLeft) {
        ItemStack lastLost;
        if (isLeft == null) {
            lastLost = state.getLastLostDojutsu();
        } else if (isLeft) {
            lastLost = state.getLastLostLeftDojutsu();
        } else {
            lastLost = state.getLastLostRightDojutsu();
        }
        // An empty record means there is nothing to store.
        if (lastLost.func_190926_b()) return;
        
        ItemStack[] enderItems = DojutsuStorage.get(player.field_70170_p).getPlayerDojutsuStorage(player.func_110124_au());
        boolean stored = false;

        /* Find matching NBTState or empty place */
        for (int i = 0; i < enderItems.length; i++) {
            // A stored stack of the same item and same state tag is overwritten first, so this eye
            // takes no second entry. Objects.equals also pairs two stacks that both lack the tag.
            if (!enderItems[i].func_190926_b() && enderItems[i].func_77973_b() == lastLost.func_77973_b() && Objects.equals(
                NBTUtils.getDojutsuState(enderItems[i]), NBTUtils.getDojutsuState(lastLost))) {
                enderItems[i] = lastLost.func_77946_l();
                stored = true;
                break;
            }
        }

        if (!stored) {
            // Otherwise the first empty entry is used. With no room the record is kept, so a later
            // call can try again.
            for (int i = 0; i < enderItems.length; i++) {
                if (enderItems[i].func_190926_b()) {
                    enderItems[i] = lastLost.func_77946_l();
                    stored = true;
                    break;
                }
            }
        }

        // The record is emptied only after the eye has been written to storage.
        if (stored) {
            /* Persist updated storage */
            DojutsuStorage.get(player.field_70170_p).setPlayerDojutsuStorage(player.func_110124_au(), enderItems);

            if (isLeft == null) {
                state.setLastLostDojutsu(ItemStack.field_190927_a);
            } else if (isLeft) {
                state.setLastLostLeftDojutsu(ItemStack.field_190927_a);
            } else {
                state.setLastLostRightDojutsu(ItemStack.field_190927_a);
            }
        }
    }

    /* CONVENIENT HELPERS */
    private void clearDojutsuSlotAndGive(ItemStack current, IInventory inv, int slot, EntityPlayer player) {
        // The copy is taken before the slot is emptied, so the stack handed back stays apart from
        // the slot.
        ItemStack removedStack = current.func_77946_l();
        inv.func_70299_a(slot, ItemStack.field_190927_a);
        giveItemToPlayerOrDrop(player, removedStack);
    }

    private void giveItemToPlayerOrDrop(EntityPlayer player, ItemStack stack) {
        // Null or empty stacks are skipped. A stack that the inventory does not accept is dropped
        // as an item near the player.
        if (stack == null || stack.func_190926_b()) return;
        if (!player.field_71071_by.func_70441_a(stack)) {
            player.func_146097_a(stack, false, false);
        }
    }
}
