/*
 * Declares the per-player eye state: an overall state plus left and right states, a last-lost item
 * stack for each of the three, and an optional foreign owner UUID for each.
 */
package com.melbelia.dojutsu_addon.capability;

import java.util.UUID;

import net.minecraft.item.ItemStack;

public interface IPlayerDojutsuState {
    /**
     * Constants are saved by name, so a renamed one reads back as CLOSED.
     */
    public enum State {
        CLOSED, OPEN, LOST_EYE, FOREIGN_OPEN, FOREIGN_CLOSED
    }

    State getState();

    void setState(State state);

    State getLeftState();

    void setLeftState(State state);

    State getRightState();

    void setRightState(State state);

    ItemStack getLastLostDojutsu();

    void setLastLostDojutsu(ItemStack stack);

    ItemStack getLastLostLeftDojutsu();

    void setLastLostLeftDojutsu(ItemStack stack);

    ItemStack getLastLostRightDojutsu();

    void setLastLostRightDojutsu(ItemStack stack);

    UUID getForeignOwner();

    void setForeignOwner(UUID uuid);

    UUID getForeignOwnerLeft();

    void setForeignOwnerLeft(UUID uuid);

    UUID getForeignOwnerRight();

    void setForeignOwnerRight(UUID uuid);
}
