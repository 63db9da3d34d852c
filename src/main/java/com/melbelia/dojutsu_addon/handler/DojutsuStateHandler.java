/*
 * Tracks, on the server, whether each player wears their own eye items, and keeps a three-part eye
 * state (helmet, left slot, right slot) in line with what is actually equipped. Once per check
 * cycle the player tick runs four passes in fixed order: the helmet pass (outside dojutsu world
 * mode), slot change detection against a snapshot kept in the player's entity data, the left/right
 * state transitions (only in dojutsu world mode), and the foreign-closed validation that places,
 * replaces or removes closed-eye items. Newly seen own eyes in the slots are tagged and banked
 * into per-player storage, reducing the slot stack by one when banking takes them. Login re-syncs
 * states and snapshots, and cloning carries the capability data to the new player entity.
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

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.narutomod.procedure.ProcedureUtils;

/**
 * Keeps the tick counters in an instance map, so the counting only accumulates across events
 * delivered to this same instance.
 */
public class DojutsuStateHandler {
    
    /**
     * Entity-data key for the NBT snapshot of the left slot; handleDojutsuSlots compares against
     * it each check and login rewrites it.
     */
    private static final String LAST_LEFT_KEY = "dojutsu_last_left";
    /**
     * Entity-data key for the right slot snapshot, used exactly like the left one.
     */
    private static final String LAST_RIGHT_KEY = "dojutsu_last_right";
    /**
     * The counter climbs from 0 to 20 on consecutive ticks, and the passes run on the tick that
     * finds it already at 20 and then reset it, so one full cycle spans 21 ticks.
     */
    private static final int CHECK_INTERVAL = 20; // Check every 20 ticks (1 second)
    /**
     * Keyed by the player's UUID as a string; each value counts the ticks since that player's last
     * check.
     */
    private final Map<String, Integer> playerTickCounters = new HashMap<>();

	/**
	 * Selects which of the three capability states, and which matching last-lost stack,
	 * handleSingleState writes.
	 */
	private enum StateTarget {
	    HELMET,
	    LEFT,
	    RIGHT
	}
    
    /**
     * Counts ticks per player and, once per cycle, runs the four passes; the slot pass runs before
     * the state pass, so a slot banked and set CLOSED in the same check is already reduced when
     * the transitions read it.
     */
    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase counts, so each tick advances the counter once rather than once per
        // phase.
        if (event.phase != TickEvent.Phase.END) return;
        
        EntityPlayer player = event.player;
        // Client-side copies stop here; states, storage and slot packets are handled on the server
        // only.
        if (player.field_70170_p.field_72995_K) return;
        
        // Players without the capability are skipped without touching their counter.
        IPlayerDojutsuState state = player.getCapability(DojutsuStateProvider.CAP, null);
        if (state == null) return;
        
        String playerId = player.func_110124_au().toString();
        playerTickCounters.putIfAbsent(playerId, 0);
        
        int currentTicks = playerTickCounters.get(playerId);
        // Below the interval the counter is only incremented; for example a value of 7 becomes 8
        // and the tick ends.
        if (currentTicks < CHECK_INTERVAL) {
            playerTickCounters.put(playerId, currentTicks + 1);
            return;
        }
        // Reset happens before the passes, so the next cycle starts from 0 whatever the passes do.
        playerTickCounters.put(playerId, 0);
        handleHelmetState(player, state);
        handleDojutsuSlots(player, state);
        handleDojutsuState(player, state);
        validateForeignClosedSlots(player, state);   
	}
    
    /**
     * Moves the helmet state through handleSingleState based on the head armor slot; in dojutsu
     * world mode the helmet is ignored and the slots drive the state instead.
     */
    private void handleHelmetState(EntityPlayer player, IPlayerDojutsuState state) {
    	
    	if(WorldModeHelper.isDojutsuMode(player.field_70170_p)) {
    		return;
    	}
    	
        // Index 3 of the armor list is the head slot.
        ItemStack helmet = player.field_71071_by.field_70460_b.get(3);
        // Both flags are false for an empty helmet, which sends OPEN and FOREIGN_OPEN to LOST_EYE.
        boolean hasRegistered =  !helmet.func_190926_b() &&
        		DojutsuUtils.isRegisteredDojutsu(helmet);
        boolean isOwner = !helmet.func_190926_b() &&
        		DojutsuUtils.isOwnDojutsu(helmet, player);
        IPlayerDojutsuState.State current = state.getState();
        // isClosed is fixed to false here, so a helmet in FOREIGN_CLOSED moves to FOREIGN_OPEN
        // whenever it holds a registered item that is not the player's own.
        handleSingleState(hasRegistered, current, state, isOwner, false, StateTarget.HELMET);
    }

    /**
     * Mirror of the helmet pass for the two dojutsu slots, each side transitioned from its own
     * flags and its own stored state.
     */
    private void handleDojutsuState(EntityPlayer player, IPlayerDojutsuState state) {    	
    	
    	// Prevent dojutsu state handling in OVERWORLD_MODE
    	if(!WorldModeHelper.isDojutsuMode(player.field_70170_p)) {
    		return;
    	}
    	
    	// In DOJUTSU_MODE, only handle DojutsuSlots
        ItemStack currentLeft = DojutsuSlotHelper.getLeftDojutsu(player);
        ItemStack currentRight = DojutsuSlotHelper.getRightDojutsu(player);

        // An empty slot gives false for all three flags of its side.
        boolean hasLeftRegistered = !currentLeft.func_190926_b() && DojutsuUtils.isRegisteredDojutsu(currentLeft);
        boolean hasRightRegistered = !currentRight.func_190926_b() && DojutsuUtils.isRegisteredDojutsu(currentRight);

        boolean isLeftOwner = !currentLeft.func_190926_b() && DojutsuUtils.isOwnDojutsu(currentLeft, player);
        boolean isRightOwner = !currentRight.func_190926_b() && DojutsuUtils.isOwnDojutsu(currentRight, player);

        // A CLOSED_EYE item counts as closed, which keeps FOREIGN_CLOSED in place even when that
        // item is registered and foreign.
        boolean leftIsClosed = !currentLeft.func_190926_b() && currentLeft.func_77973_b() == ItemInit.CLOSED_EYE;
        boolean rightIsClosed = !currentRight.func_190926_b() && currentRight.func_77973_b() == ItemInit.CLOSED_EYE;

        IPlayerDojutsuState.State leftState = state.getLeftState();
        IPlayerDojutsuState.State rightState = state.getRightState();

        // Both states were read before either is written, so running left first does not affect
        // the right result.
        handleSingleState(hasLeftRegistered, leftState, state, isLeftOwner, leftIsClosed, StateTarget.LEFT);
        handleSingleState(hasRightRegistered, rightState, state, isRightOwner, rightIsClosed, StateTarget.RIGHT);
    }
    
    // Handles all 5 state transitions
    private void handleSingleState(boolean hasRegistered, IPlayerDojutsuState.State current, IPlayerDojutsuState state, boolean isOwner, boolean isClosed, StateTarget target) {
        // Computes the next state from the current one and the slot flags, leaving it unchanged
        // when no rule applies. Examples: OPEN with a registered non-own item gives FOREIGN_OPEN,
        // while OPEN with an own registered item stays OPEN; LOST_EYE with an own registered item
        // gives OPEN; CLOSED returns to OPEN whenever anything registered is present, without
        // checking ownership; FOREIGN_OPEN goes to LOST_EYE once nothing registered remains and to
        // OPEN when the item is the player's own.
        IPlayerDojutsuState.State newState = null;
        
        switch (current) {
            case OPEN:
                if (!hasRegistered) {
                    newState = IPlayerDojutsuState.State.LOST_EYE;
                } else if (!isOwner) {
                    newState = IPlayerDojutsuState.State.FOREIGN_OPEN;
                }
                break;
            
            case LOST_EYE:
                if (hasRegistered) {
                    if (!isOwner) {
                        newState = IPlayerDojutsuState.State.FOREIGN_OPEN;
                    } else {
                        newState = IPlayerDojutsuState.State.OPEN;
                    }
                }
                break;
            
            // CLOSED stays as is while the slot holds nothing registered, as after banking has
            // taken the eye out.
            case CLOSED:
                if (hasRegistered) {
                    newState = IPlayerDojutsuState.State.OPEN;
                }
                break;
            
            case FOREIGN_OPEN:
                if (!hasRegistered) {
                    newState = IPlayerDojutsuState.State.LOST_EYE;
                } else if (isOwner) {
                    newState = IPlayerDojutsuState.State.OPEN;
                }
                break;
            
            // FOREIGN_CLOSED has no path to LOST_EYE here; validateSlot makes that move when the
            // foreign storage is empty.
            case FOREIGN_CLOSED:
                if (hasRegistered && !isOwner && !isClosed) {
                    newState = IPlayerDojutsuState.State.FOREIGN_OPEN;
                }
                break;
        }
        
        // Entering OPEN clears the matching last-lost stack, since an own eye is back in place;
        // every other new state keeps it.
        if (newState != null) {
            switch (target) {
                case HELMET:
                    state.setState(newState);
                    if (newState == IPlayerDojutsuState.State.OPEN) {
                        state.setLastLostDojutsu(ItemStack.field_190927_a);
                    }
                    break;
                case LEFT:
                    state.setLeftState(newState);
                    if (newState == IPlayerDojutsuState.State.OPEN) {
                        state.setLastLostLeftDojutsu(ItemStack.field_190927_a);
                    }
                    break;
                case RIGHT:
                    state.setRightState(newState);
                    if (newState == IPlayerDojutsuState.State.OPEN) {
                        state.setLastLostRightDojutsu(ItemStack.field_190927_a);
                    }
                    break;
            }
        }
    }
    
    /**
     * Detects slot changes by comparing each slot with the snapshot under its key, calling that
     * side's change handler only when the stacks differ and then storing the current stack as the
     * new snapshot. Snapshots are updated in any world mode, even though the change handlers
     * return early outside dojutsu mode.
     */
    private void handleDojutsuSlots(EntityPlayer player, IPlayerDojutsuState state) {
        ItemStack currentLeft = DojutsuSlotHelper.getLeftDojutsu(player);
        ItemStack currentRight = DojutsuSlotHelper.getRightDojutsu(player);
        NBTTagCompound data = player.getEntityData();
        
        // Load last known items, default to empty if not present
        ItemStack lastLeft = ItemStack.field_190927_a;
        ItemStack lastRight = ItemStack.field_190927_a;
        
        // A missing key leaves the snapshot empty, so any non-empty slot counts as a change on the
        // first check.
        if (data.func_74764_b(LAST_LEFT_KEY)) {
            lastLeft = new ItemStack(data.func_74775_l(LAST_LEFT_KEY));
        }
        if (data.func_74764_b(LAST_RIGHT_KEY)) {
            lastRight = new ItemStack(data.func_74775_l(LAST_RIGHT_KEY));
        }
        
        // Update NBT if changed
        if (!ItemStack.func_77989_b(lastLeft, currentLeft)) {
            onLeftDojutsuChange(player, lastLeft, currentLeft, state);
            // Writing the snapshot after a change means an unchanged slot does not trigger the
            // handler again on later checks.
            data.func_74782_a(LAST_LEFT_KEY, currentLeft.func_77955_b(new NBTTagCompound()));
        }
        
        if (!ItemStack.func_77989_b(lastRight, currentRight)) {
            onRightDojutsuChange(player, lastRight, currentRight, state);
            data.func_74782_a(LAST_RIGHT_KEY, currentRight.func_77955_b(new NBTTagCompound()));
        }
    }

    /**
     * Reacts to a new left slot stack. It first records the old stack as last lost when an own
     * registered eye gives way to anything else. Then a new own stack without the registered tag
     * is tagged and banked: a stored entry matching it with durability ignored is replaced only
     * when the new stack's durability is better, otherwise a copy goes into the first empty
     * storage entry. When banking takes the eye, the slot loses one item, slot 0 is synced to all
     * clients and the left state becomes CLOSED.
     */
    private void onLeftDojutsuChange(EntityPlayer player, ItemStack oldLeft, ItemStack newLeft, IPlayerDojutsuState state) {
        
        // Only run on server
        if (player.field_70170_p.field_72995_K) return;

        // Prevent DojutsuSlots functionality in OVERWORLD_MODE
        if (!WorldModeHelper.isDojutsuMode(player.field_70170_p)) {
            return;
        }
        
        // If changing from own registered dojutsu to non-own or empty, store it
        boolean oldIsOwnRegistered = !oldLeft.func_190926_b() && DojutsuUtils.isRegisteredDojutsu(oldLeft) && DojutsuUtils.isOwnDojutsu(oldLeft, player);
        boolean newIsOwnRegistered = !newLeft.func_190926_b() && DojutsuUtils.isRegisteredDojutsu(newLeft) && DojutsuUtils.isOwnDojutsu(newLeft, player);
        
        // Example: an own registered eye swapped for a foreign eye or removed is kept as last lost
        // left, so storeLostDojutsuForSlot can bank it later.
        if (oldIsOwnRegistered && !newIsOwnRegistered) {
            state.setLastLostLeftDojutsu(oldLeft);
        }
        
        if (newLeft.func_190926_b()) return;
        
        // Six-tomoe rinnegan items stay in the slot untouched, even when own and untagged.
        if (newLeft.func_77973_b() == ItemInit.SIX_TOMOE_RINNEGAN) {
            // Pass-through, do nothing, no moving to ender chest, no state change
            return;
        }
        // Foreign items are not banked; their states are left to the transitions and validateSlot.
        if (!DojutsuUtils.isOwnDojutsu(newLeft, player)) return;
        
        // Read before any change, so the branches below act on the state at the moment the slot
        // changed.
        boolean isLostEye = state.getLeftState() == IPlayerDojutsuState.State.LOST_EYE;
        
        // A stack tagged on an earlier pass stops here; the tag is added before the storage work
        // so the same stack is not banked again on a later change.
        if (NBTUtils.hasRegisteredTag(newLeft)) return;
        
        NBTUtils.addRegisteredTag(newLeft);
        
        // The array comes from per-world storage keyed by player UUID; edits only persist when
        // written back through setPlayerDojutsuStorage.
        ItemStack[] enderItems = DojutsuStorage.get(player.field_70170_p).getPlayerDojutsuStorage(player.func_110124_au());
        int existingIndex = -1;
        
        for (int i = 0; i < enderItems.length; i++) {
            if (DojutsuUtils.isSameDojutsuIgnoringDurability(enderItems[i], newLeft)) {
                existingIndex = i;
                break;
            }
        }
        
        // With a match and a state other than LOST_EYE, slot and state stay as they are; only the
        // stored copy may be upgraded.
        if (existingIndex != -1) {
            ItemStack existing = enderItems[existingIndex];
            if (DojutsuUtils.isBetterDurability(newLeft, existing)) {
                enderItems[existingIndex] = newLeft.func_77946_l();
                DojutsuStorage.get(player.field_70170_p).setPlayerDojutsuStorage(player.func_110124_au(), enderItems);
            }
            // In LOST_EYE with a match, the slot stack is reduced by one, synced as slot 0, and
            // the side set CLOSED.
            if (isLostEye) {
                DojutsuSlotHelper.getLeftDojutsu(player).func_190918_g(1);
                DojutsuSlot.network.sendToAll(new PacketSyncDojutsuSlot(player, 0));
                state.setLeftState(IPlayerDojutsuState.State.CLOSED);
            }
        } else {
            // In LOST_EYE with no match, the new eye is neither stored nor removed; only the
            // previously recorded last-lost stack is offered to storage.
            if (!isLostEye) {
                // Try to store the dojutsu if not lost
                boolean added = false;
                // Only the first empty entry gets the copy; a full storage leaves added false.
                for (int i = 0; i < enderItems.length; i++) {
                    if (enderItems[i].func_190926_b()) {
                        enderItems[i] = newLeft.func_77946_l();
                        DojutsuStorage.get(player.field_70170_p).setPlayerDojutsuStorage(player.func_110124_au(), enderItems);
                        added = true;
                        break;
                    }
                }
                if (added) {
                    DojutsuSlotHelper.getLeftDojutsu(player).func_190918_g(1);
                    DojutsuSlot.network.sendToAll(new PacketSyncDojutsuSlot(player, 0));
                    state.setLeftState(IPlayerDojutsuState.State.CLOSED);
                } else {
                    // Fallback: instead of closing, keep OPEN and do not change left slot
                    state.setLeftState(IPlayerDojutsuState.State.OPEN);
                    // Clearing the last-lost stack matches the OPEN state, as handleSingleState
                    // also does on entering OPEN.
                    state.setLastLostLeftDojutsu(ItemStack.field_190927_a);
                }
            } else {
                // If lost, do NOT modify slots; just store the last lost dojutsu
                storeLostDojutsuForSlot(state, enderItems, player, 0);
            }
        }
    }

    /**
     * Right-side counterpart of onLeftDojutsuChange, using the right state, the last-lost right
     * stack and slot index 1 for sync and storage.
     */
    private void onRightDojutsuChange(EntityPlayer player, ItemStack oldRight, ItemStack newRight, IPlayerDojutsuState state) {
        
        // Only run on server
        if (player.field_70170_p.field_72995_K) return;

        // Prevent DojutsuSlots functionality in OVERWORLD_MODE
        if (!WorldModeHelper.isDojutsuMode(player.field_70170_p)) {
            return;
        }
        
        // If changing from own registered dojutsu to non-own or empty, store it
        boolean oldIsOwnRegistered = !oldRight.func_190926_b() && DojutsuUtils.isRegisteredDojutsu(oldRight) && DojutsuUtils.isOwnDojutsu(oldRight, player);
        boolean newIsOwnRegistered = !newRight.func_190926_b() && DojutsuUtils.isRegisteredDojutsu(newRight) && DojutsuUtils.isOwnDojutsu(newRight, player);
        
        if (oldIsOwnRegistered && !newIsOwnRegistered) {
            state.setLastLostRightDojutsu(oldRight);
        }
        
        if (newRight.func_190926_b()) return;
        
        if (newRight.func_77973_b() == ItemInit.SIX_TOMOE_RINNEGAN) {
            // Pass-through, do nothing, no moving to ender chest, no state change
            return;
        }
        if (!DojutsuUtils.isOwnDojutsu(newRight, player)) return;
        
        // Read before any change, as on the left side.
        boolean isLostEye = state.getRightState() == IPlayerDojutsuState.State.LOST_EYE;
        
        if (NBTUtils.hasRegisteredTag(newRight)) return;
        
        NBTUtils.addRegisteredTag(newRight);
        
        ItemStack[] enderItems = DojutsuStorage.get(player.field_70170_p).getPlayerDojutsuStorage(player.func_110124_au());
        int existingIndex = -1;
        
        for (int i = 0; i < enderItems.length; i++) {
            if (DojutsuUtils.isSameDojutsuIgnoringDurability(enderItems[i], newRight)) {
                existingIndex = i;
                break;
            }
        }
        
        if (existingIndex != -1) {
            ItemStack existing = enderItems[existingIndex];
            if (DojutsuUtils.isBetterDurability(newRight, existing)) {
                enderItems[existingIndex] = newRight.func_77946_l();
                DojutsuStorage.get(player.field_70170_p).setPlayerDojutsuStorage(player.func_110124_au(), enderItems);
            }
            // Same LOST_EYE handling as the left side, syncing slot 1.
            if (isLostEye) {
                DojutsuSlotHelper.getRightDojutsu(player).func_190918_g(1);
                DojutsuSlot.network.sendToAll(new PacketSyncDojutsuSlot(player, 1));
                state.setRightState(IPlayerDojutsuState.State.CLOSED);
            }
        } else {
            if (!isLostEye) {
                // Try to store the dojutsu if not lost
                boolean added = false;
                for (int i = 0; i < enderItems.length; i++) {
                    if (enderItems[i].func_190926_b()) {
                        enderItems[i] = newRight.func_77946_l();
                        DojutsuStorage.get(player.field_70170_p).setPlayerDojutsuStorage(player.func_110124_au(), enderItems);
                        added = true;
                        break;
                    }
                }
                if (added) {
                    DojutsuSlotHelper.getRightDojutsu(player).func_190918_g(1);
                    DojutsuSlot.network.sendToAll(new PacketSyncDojutsuSlot(player, 1));
                    state.setRightState(IPlayerDojutsuState.State.CLOSED);
                } else {
                    // Fallback: instead of closing, keep OPEN and do not change right slot
                    state.setRightState(IPlayerDojutsuState.State.OPEN);
                    state.setLastLostRightDojutsu(ItemStack.field_190927_a);
                }
            } else {
                // If lost, do NOT modify slots; just store the last lost dojutsu
                storeLostDojutsuForSlot(state, enderItems, player, 1);
            }
        }
    }

    /**
     * Moves the last-lost stack for slot 0 (left) or any other value (right) into the first empty
     * entry of the given storage array. On success it clears that last-lost stack and writes the
     * array back; with no empty entry nothing is written and the stack is kept for a later try. An
     * empty last-lost stack returns at once.
     */
    private void storeLostDojutsuForSlot(IPlayerDojutsuState state, ItemStack[] enderItems, EntityPlayer player, int slot) {
        ItemStack lostStack = slot == 0 ? state.getLastLostLeftDojutsu() : state.getLastLostRightDojutsu();
        if (lostStack.func_190926_b()) return;
        boolean stored = false;

        for (int i = 0; i < enderItems.length; i++) {
            if (enderItems[i].func_190926_b()) {
                // A copy is stored so the array entry does not share the object held by the
                // capability.
                enderItems[i] = lostStack.func_77946_l();
                stored = true;
                break;
            }
        }

        if (stored) {
            if (slot == 0) state.setLastLostLeftDojutsu(ItemStack.field_190927_a);
            else state.setLastLostRightDojutsu(ItemStack.field_190927_a);
            DojutsuStorage.get(player.field_70170_p).setPlayerDojutsuStorage(player.func_110124_au(), enderItems);
        }
    }
    
    /**
     * On login, demotes any OPEN helmet or slot state to LOST_EYE when that place lacks an own
     * registered eye; other states are left for the tick passes. It then rewrites both snapshots
     * from the current slots, so the first check after login does not treat items already present
     * as a change and bank them.
     */
    @SubscribeEvent
    public void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        EntityPlayer player = event.player;
        if (player.field_70170_p.field_72995_K) return;
        
        IPlayerDojutsuState state = player.getCapability(DojutsuStateProvider.CAP, null);
        if (state == null) return;
        
        // Update states based on actual items
        IInventory inv = DojutsuSlot.invMan.getDojutsuSlotInventory(player.func_110124_au());
        ItemStack helmet = player.field_71071_by.field_70460_b.get(3);
        ItemStack dojutsu_left = inv.func_70301_a(0);
        ItemStack dojutsu_right = inv.func_70301_a(1);
        
        // Update state based on whether they have their own dojutsu
        boolean hasOwnRegistered = !helmet.func_190926_b() && 
            DojutsuUtils.isRegisteredDojutsu(helmet) && 
            DojutsuUtils.isOwnDojutsu(helmet, player);
        
        boolean hasOwnLeftRegistered = !dojutsu_left.func_190926_b() && 
            DojutsuUtils.isRegisteredDojutsu(dojutsu_left) && 
            DojutsuUtils.isOwnDojutsu(dojutsu_left, player);
        
        boolean hasOwnRightRegistered = !dojutsu_right.func_190926_b() && 
            DojutsuUtils.isRegisteredDojutsu(dojutsu_right) && 
            DojutsuUtils.isOwnDojutsu(dojutsu_right, player);
        
        // Update helmet state
        if (!hasOwnRegistered && state.getState() == IPlayerDojutsuState.State.OPEN) {
            state.setState(IPlayerDojutsuState.State.LOST_EYE);
        }
        
        // Update left state
        if (!hasOwnLeftRegistered && state.getLeftState() == IPlayerDojutsuState.State.OPEN) {
            state.setLeftState(IPlayerDojutsuState.State.LOST_EYE);
        }
        
        // Update right state
        if (!hasOwnRightRegistered && state.getRightState() == IPlayerDojutsuState.State.OPEN) {
            state.setRightState(IPlayerDojutsuState.State.LOST_EYE);
        }
        
        // Remember the current slot contents
        NBTTagCompound data = player.getEntityData();
        data.func_74782_a(LAST_LEFT_KEY, DojutsuSlotHelper.getLeftDojutsu(player).func_77955_b(new NBTTagCompound()));
        data.func_74782_a(LAST_RIGHT_KEY, DojutsuSlotHelper.getRightDojutsu(player).func_77955_b(new NBTTagCompound()));
    }
    
    /**
     * Copies all nine capability values from the old player entity to its replacement, so states,
     * last-lost stacks and foreign owners carry over, as on respawn. Nothing is copied if either
     * entity lacks the capability.
     */
    @SubscribeEvent
    public void onPlayerClone(net.minecraftforge.event.entity.player.PlayerEvent.Clone event) {
        IPlayerDojutsuState oldState = event.getOriginal().getCapability(DojutsuStateProvider.CAP, null);
        IPlayerDojutsuState newState = event.getEntityPlayer().getCapability(DojutsuStateProvider.CAP, null);
        
        if (oldState != null && newState != null) {
            // Copy all state data
            newState.setState(oldState.getState());
            newState.setLeftState(oldState.getLeftState());
            newState.setRightState(oldState.getRightState());
            newState.setLastLostDojutsu(oldState.getLastLostDojutsu());
            newState.setLastLostLeftDojutsu(oldState.getLastLostLeftDojutsu());
            newState.setLastLostRightDojutsu(oldState.getLastLostRightDojutsu());
            newState.setForeignOwner(oldState.getForeignOwner());
            newState.setForeignOwnerLeft(oldState.getForeignOwnerLeft());
            newState.setForeignOwnerRight(oldState.getForeignOwnerRight());
        }
    }
    
    /**
     * Runs validateSlot for the left side (slot 0) and then the right side (slot 1); a null slot
     * inventory skips both.
     */
    private void validateForeignClosedSlots(EntityPlayer player, IPlayerDojutsuState state) {
        if (player.field_70170_p.field_72995_K) return;
        
        IInventory dojutsuInv = DojutsuSlot.invMan.getDojutsuSlotInventory(player.func_110124_au());
        if (dojutsuInv == null) return;
        
        // Check left slot
        validateSlot(player, state, dojutsuInv, 0, true);
        // Check right slot
        validateSlot(player, state, dojutsuInv, 1, false);
    }

    /**
     * Validates one side. A FOREIGN_CLOSED side whose recorded foreign owner's storage holds only
     * empty stacks loses the eye: slot cleared, state LOST_EYE, owner dropped. Otherwise stray
     * closed-eye items are removed from the main inventory, and when the side has a foreign owner
     * the slot is made to match the state: FOREIGN_CLOSED needs a closed eye awakened by this
     * player, and any other state must not hold a closed eye.
     */
    private void validateSlot(EntityPlayer player, IPlayerDojutsuState state, IInventory inv, int slot, boolean isLeft) {
        ItemStack current = inv.func_70301_a(slot);
        IPlayerDojutsuState.State eyeState = isLeft ? state.getLeftState() : state.getRightState();
        
        UUID awakenerUUID = player.func_110124_au();
        UUID originalOwner;
        String dojutsu_state;

        if (eyeState == IPlayerDojutsuState.State.FOREIGN_CLOSED) {
            // A null foreign owner skips the storage check and leaves the eye in place.
            UUID acquiredUUID = isLeft ? state.getForeignOwnerLeft() : state.getForeignOwnerRight();
            if (acquiredUUID != null) {
                ItemStack[] storageItems = ForeignDojutsuStorage.get(player.field_70170_p).getStorage(awakenerUUID, acquiredUUID);
                // A zero-length storage array also counts as all empty.
                boolean allEmpty = true;
                for (ItemStack stack : storageItems) {
                    if (!stack.func_190926_b()) {
                        allEmpty = false;
                        break;
                    }
                }
                if (allEmpty) {
                    inv.func_70299_a(slot, ItemStack.field_190927_a);
                    if (isLeft) {
                        state.setLeftState(IPlayerDojutsuState.State.LOST_EYE);
                        state.setForeignOwnerLeft(null);
                    } else {
                        state.setRightState(IPlayerDojutsuState.State.LOST_EYE);
                        state.setForeignOwnerRight(null);
                    }
                    DojutsuSlot.network.sendToAll(new PacketSyncDojutsuSlot(player, slot));
                    return;
                }
            }
        }
        
        // Validate closed eyes not in dojutsu slots
        ItemStack closedEye = new ItemStack(ItemInit.CLOSED_EYE);
        // Sweeps the whole main inventory: a closed-eye stack is removed unless the very same
        // object sits in a dojutsu slot, since matching is by reference, not item equality. This
        // sweep runs once per side, so twice per check.
        for (int i = 0; i < player.field_71071_by.func_70302_i_(); i++) {
            ItemStack stack = player.field_71071_by.func_70301_a(i);
            if (stack.func_77973_b() == ItemInit.CLOSED_EYE) {
                boolean inEyeSlot = false;
                IInventory dojutsuInv = DojutsuSlot.invMan.getDojutsuSlotInventory(player.func_110124_au());
                if (dojutsuInv != null) {
                    for (int j = 0; j < dojutsuInv.func_70302_i_(); j++) {
                        if (dojutsuInv.func_70301_a(j) == stack) {
                            inEyeSlot = true;
                            break;
                        }
                    }
                }
                if (!inEyeSlot) {
                    player.field_71071_by.func_70299_a(i, ItemStack.field_190927_a);
                }
            }
        }
        
        // Set variable based on slot
        if (slot == 0) {
            originalOwner = state.getForeignOwnerLeft();
            dojutsu_state = "left";
        } else {
            originalOwner = state.getForeignOwnerRight();
            dojutsu_state = "right";
        }
        
        // Without a foreign owner for this side the method ends here, so neither branch below
        // runs, including the closed-eye removal for other states.
        if (originalOwner == null) return;
        
        // Update closed eye
        ProcedureUtils.setOriginalOwner(closedEye, originalOwner);
        NBTUtils.setDojutsuState(closedEye, dojutsu_state);

        if (eyeState == IPlayerDojutsuState.State.FOREIGN_CLOSED) {
            // An empty slot in FOREIGN_CLOSED gets the template stamped with this player as
            // awakener, and all clients receive the slot update.
            if (current.func_190926_b()) {
                // Place new closed eye awakened by the player
                NBTUtils.setAwakener(closedEye, awakenerUUID, null);
                inv.func_70299_a(slot, closedEye);
                DojutsuSlot.network.sendToAll(new PacketSyncDojutsuSlot(player, slot));
            } else if (current.func_77973_b() != ItemInit.CLOSED_EYE) {
                // Slot is occupied by some other item
                UUID itemOwner = NBTUtils.getAwakenerUUID(current);
                // Objects.equals treats a null awakener as not this player; an item awakened by
                // this player moves the side to FOREIGN_OPEN and stays in the slot, anything else
                // is handed back and replaced by a closed eye.
                if (Objects.equals(itemOwner, awakenerUUID)) {
                    // Item is awakened by the player, update to FOREIGN_OPEN
                    if (isLeft) {
                        state.setLeftState(IPlayerDojutsuState.State.FOREIGN_OPEN);
                    } else {
                        state.setRightState(IPlayerDojutsuState.State.FOREIGN_OPEN);
                    }
                } else {
                    // Slot has something that wasn't awakened by the player
                    clearDojutsuSlotAndGive(current, inv, slot, player);
                    // Replace with closed eye awakened by the player
                    NBTUtils.setAwakener(closedEye, awakenerUUID, null);
                    inv.func_70299_a(slot, closedEye);
                    DojutsuSlot.network.sendToAll(new PacketSyncDojutsuSlot(player, slot));
                }
            } else {
                // Slot has a closed eye, check if awakened by the player
                UUID closedOwner = NBTUtils.getAwakenerUUID(current);
                // A closed eye awakened by someone else, or with no awakener, is swapped for a
                // fresh template, and the old one is discarded rather than returned.
                if (!Objects.equals(closedOwner, awakenerUUID)) {
                    // Not awakened by the player, update it
                    NBTUtils.setAwakener(closedEye, awakenerUUID, null);
                    inv.func_70299_a(slot, closedEye);
                    DojutsuSlot.network.sendToAll(new PacketSyncDojutsuSlot(player, slot));
                }
            }
        } else {
            // For all other states, ensure no closed eye is in the slot
            if (current.func_77973_b() == ItemInit.CLOSED_EYE) {
                // A closed eye in a side that is not FOREIGN_CLOSED is discarded, not given back.
                inv.func_70299_a(slot, ItemStack.field_190927_a);
                DojutsuSlot.network.sendToAll(new PacketSyncDojutsuSlot(player, slot));
            }
        }
    }

    /**
     * Copies the slot stack before emptying the slot and hands over the copy, so the slot and the
     * given stack are separate objects.
     */
    private void clearDojutsuSlotAndGive(ItemStack current, IInventory inv, int slot, EntityPlayer player) {
        ItemStack removedStack = current.func_77946_l();
        inv.func_70299_a(slot, ItemStack.field_190927_a);
        giveItemToPlayerOrDrop(player, removedStack);
    }

    /**
     * Adds the stack to the main inventory and drops whatever could not be added into the world;
     * null or empty stacks are ignored.
     */
    private void giveItemToPlayerOrDrop(EntityPlayer player, ItemStack stack) {
        if (stack == null || stack.func_190926_b()) return;
        if (!player.field_71071_by.func_70441_a(stack)) {
            player.func_146097_a(stack, false, false);
        }
    }

    
}
