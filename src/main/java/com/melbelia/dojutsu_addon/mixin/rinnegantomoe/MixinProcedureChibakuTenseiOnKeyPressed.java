/*
 * Redirects the Chibaku Tensei chakra cost lookup inside
 * ProcedureChibakuTenseiOnKeyPressed.executeProcedure to a choice made from the player's dojutsu
 * slots. The tomoe Rinnegan cost wins when selectRinneganTomoeForJutsu or selectDojutsuForJutsu
 * returns ItemInit.SIX_TOMOE_RINNEGAN. The original cost applies when the current slot holds
 * ItemRinnegan.helmet, and anything else costs 0.0.
 */
package com.melbelia.dojutsu_addon.mixin.rinnegantomoe;

import com.melbelia.dojutsu_addon.init.ItemInit;
import com.melbelia.dojutsu_addon.item.ItemRinneganTomoe;
import com.melbelia.dojutsu_slot.DojutsuSlotContext;
import com.melbelia.dojutsu_slot.util.DojutsuSlotHelper;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.narutomod.item.ItemRinnegan;
import net.narutomod.procedure.ProcedureChibakuTenseiOnKeyPressed;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * 地爆天星的功力消耗
 */
@Mixin(value = ProcedureChibakuTenseiOnKeyPressed.class, remap = false)
public class MixinProcedureChibakuTenseiOnKeyPressed {

    @Redirect(
            method = "executeProcedure",
            at = @At(value = "INVOKE",
                    target = "Lnet/narutomod/item/ItemRinnegan;getChibaukutenseiChakraUsage(Lnet/minecraft/entity/EntityLivingBase;)D")
    )
    private static double getChibaukutenseiChakraUsage(EntityLivingBase entity) {
        // The entity passed to the original call must be a player, otherwise this cast throws
        // ClassCastException.
        EntityPlayer player = (EntityPlayer) entity;
        if (DojutsuSlotHelper.selectRinneganTomoeForJutsu(player).func_77973_b() == ItemInit.SIX_TOMOE_RINNEGAN) {
            return ItemRinneganTomoe.getChibaukutenseiChakraUsage(player);
        }
        if (DojutsuSlotHelper.selectDojutsuForJutsu(player).func_77973_b() == ItemInit.SIX_TOMOE_RINNEGAN) {
            return ItemRinneganTomoe.getChibaukutenseiChakraUsage(player);
        }
        // ItemRinnegan.helmet is read at call time, so after RinneganFieldSwitcher points it at
        // the tomoe item, this check compares against the tomoe item instead of the original one.
        if(DojutsuSlotContext.getDojutsuFromCurrentSlot(player).func_77973_b() == ItemRinnegan.helmet) {
            return ItemRinnegan.getChibaukutenseiChakraUsage(player);
        }
        return 0.0D;
    }
}
