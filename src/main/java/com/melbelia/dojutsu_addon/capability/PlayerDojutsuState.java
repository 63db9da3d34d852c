/*
 * Plain field-backed implementation of the dojutsu state. It does no checks beyond null handling
 * in the stack setters, and nothing ties the left and right states to the overall one.
 */
package com.melbelia.dojutsu_addon.capability;

import java.util.UUID;

import net.minecraft.item.ItemStack;

public class PlayerDojutsuState implements IPlayerDojutsuState {
    /**
     * Defaults match what the storage treats as absent: CLOSED states, empty stacks and null
     * owners, so a fresh instance serializes to just the three state names.
     */
    private State state = State.CLOSED;
    private State leftState = State.CLOSED;
    private State rightState = State.CLOSED;
    private ItemStack lastLostDojutsu = ItemStack.field_190927_a;
    private ItemStack lastLostLeftDojutsu = ItemStack.field_190927_a;
    private ItemStack lastLostRightDojutsu = ItemStack.field_190927_a;
    private UUID foreignOwner = null;
    private UUID foreignOwnerLeft = null;
    private UUID foreignOwnerRight = null;

    @Override
    public State getState() {
        return this.state;
    }

    @Override
    public void setState(State state) {
        this.state = state;
    }

    @Override
    public State getLeftState() {
        return leftState;
    }

    @Override
    public void setLeftState(State state) {
        this.leftState = state;
    }

    @Override
    public State getRightState() {
        return rightState;
    }

    @Override
    public void setRightState(State state) {
        this.rightState = state;
    }

    /**
     * Returns the held stack itself, never null, because both the initial value and the setter
     * replace null with the empty stack.
     */
    @Override
    public ItemStack getLastLostDojutsu() {
        return this.lastLostDojutsu;
    }

    @Override
    public void setLastLostDojutsu(ItemStack stack) {
        // A null argument becomes the empty stack so the getters never hand back null; the storage
        // relies on the empty stack to mean no lost item.
        this.lastLostDojutsu = stack == null ? ItemStack.field_190927_a : stack.func_77946_l();
    }

    @Override
    public ItemStack getLastLostLeftDojutsu() {
        return this.lastLostLeftDojutsu;
    }

    @Override
    public void setLastLostLeftDojutsu(ItemStack stack) {
        this.lastLostLeftDojutsu = stack == null ? ItemStack.field_190927_a : stack.func_77946_l();
    }

    @Override
    public ItemStack getLastLostRightDojutsu() {
        return this.lastLostRightDojutsu;
    }

    @Override
    public void setLastLostRightDojutsu(ItemStack stack) {
        this.lastLostRightDojutsu = stack == null ? ItemStack.field_190927_a : stack.func_77946_l();
    }

    @Override
    public UUID getForeignOwner() {
        return foreignOwner;
    }

    /**
     * Null is allowed and clears the owner; writeNBT then omits the key for it.
     */
    @Override
    public void setForeignOwner(UUID uuid) {
        this.foreignOwner = uuid;
    }

    @Override
    public UUID getForeignOwnerLeft() {
        return foreignOwnerLeft;
    }

    @Override
    public void setForeignOwnerLeft(UUID uuid) {
        this.foreignOwnerLeft = uuid;
    }

    @Override
    public UUID getForeignOwnerRight() {
        return foreignOwnerRight;
    }

    @Override
    public void setForeignOwnerRight(UUID uuid) {
        this.foreignOwnerRight = uuid;
    }
}
