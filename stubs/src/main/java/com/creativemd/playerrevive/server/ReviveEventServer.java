// Stand-in for PlayerRevive's ReviveEventServer (host stand-in): a player who would die is downed instead, once; dying while downed is real death.
package com.creativemd.playerrevive.server;

import com.creativemd.playerrevive.Revival;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class ReviveEventServer {
    /** Host switch: PlayerRevive's downed state in use. */
    public static boolean active = true;

    public static boolean isReviveActive() {
        return active && Loader.isModLoaded("playerrevive");
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onLivingDeath(LivingDeathEvent event) {
        EntityLivingBase living = event.getEntityLiving();
        if (!(living instanceof EntityPlayer) || living.field_70170_p.field_72995_K || !isReviveActive()) return;
        EntityPlayer player = (EntityPlayer) living;
        Revival revival = PlayerReviveServer.getRevival(player);
        if (!revival.isHealty()) {
            PlayerReviveServer.remove(player);
            return;
        }
        event.setCanceled(true);
        revival.setDowned(true);
        player.func_70606_j(1.0F);
        System.out.println("[playerrevive] " + player.func_70005_c_() + " is downed and bleeding out");
    }
}
