// Stand-in for anbubingobook's Tracker (host stand-in): its PlayerHook uses up the worn helmet when a player kills a wolf under solo_MS.
package net.mcreator.anbubingobook;

import net.minecraft.entity.Entity;
import net.minecraft.entity.passive.EntityWolf;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class Tracker {
    public static class PlayerHook {
        @SubscribeEvent
        public void LivingDeathEvent(LivingDeathEvent event) {
            Entity killer = event.getSource().func_76346_g();
            if (!ModConfig.solo_MS || !(killer instanceof EntityPlayer) || !(event.getEntity() instanceof EntityWolf)) return;
            EntityPlayer player = (EntityPlayer) killer;
            ItemStack helmet = player.field_71071_by.field_70460_b.get(3);
            if (helmet.func_190926_b()) return;
            helmet.func_190918_g(1);
            System.out.println("[anbubingobook] wolf transformation took " + player.func_70005_c_() + "'s eye: helmet count now " + helmet.func_190916_E());
        }
    }
}
