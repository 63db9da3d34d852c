/*
 * Attaches a new DojutsuStateProvider under DojutsuStateProvider.NAME to each EntityPlayer as its
 * capabilities are gathered. Any other entity passes through with nothing attached.
 */
package com.melbelia.dojutsu_addon.handler;

import com.melbelia.dojutsu_addon.capability.DojutsuStateProvider;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * 能力附着处理器
 */
public class CapabilityAttachHandler {

    @SubscribeEvent
    public void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        if (event.getObject() instanceof EntityPlayer) {
            event.addCapability(DojutsuStateProvider.NAME, new DojutsuStateProvider());
        }
    }
}
