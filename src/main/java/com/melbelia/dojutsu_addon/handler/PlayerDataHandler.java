/*
 * Copies two boolean flags, the evade mode and the amenotejikara mode, from the dead player's
 * entity data onto the respawned player entity.
 */
package com.melbelia.dojutsu_addon.handler;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * PlayerDataHandler.java
 * Specialized handler for preserving player data during cloning.
 */

public class PlayerDataHandler {

    @SubscribeEvent
    public void onPlayerClone(PlayerEvent.Clone event) {
        // Clones that are not caused by death are skipped, so their flags are left as they are.
        if (!event.isWasDeath()) return;

        EntityPlayer oldPlayer = event.getOriginal();
        EntityPlayer newPlayer = event.getEntityPlayer();

        // Copy evade mode
        boolean oldMode = oldPlayer.getEntityData().func_74767_n("sharingan_evade_mode");
        boolean newMode = newPlayer.getEntityData().func_74767_n("sharingan_evade_mode");
        // The flag is written only when the two values differ, so a matching value on the new
        // entity is left untouched.
        if (newMode != oldMode){
            newPlayer.getEntityData().func_74757_a("sharingan_evade_mode", oldMode);
        }

        // Copy amenotejikara
        oldMode = oldPlayer.getEntityData().func_74767_n("amenotejikara_mode");
        newMode = newPlayer.getEntityData().func_74767_n("amenotejikara_mode");
        if (newMode != oldMode){
            newPlayer.getEntityData().func_74757_a("amenotejikara_mode", oldMode);
        }
    }
}
