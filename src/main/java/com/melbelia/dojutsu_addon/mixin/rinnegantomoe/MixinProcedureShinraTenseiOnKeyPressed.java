/*
 * Redirects the Shinra Tensei chakra cost lookup inside
 * ProcedureShinraTenseiOnKeyPressed.executeProcedure to a choice based on the player's dojutsu
 * slots. A tomoe Rinnegan picked by either slot helper gives the tomoe cost. The item currently in
 * ItemRinnegan.helmet, found in the current slot, gives the original cost, and anything else gives
 * 0.0.
 */
package com.melbelia.dojutsu_addon.mixin.rinnegantomoe;

import com.melbelia.dojutsu_addon.init.ItemInit;
import com.melbelia.dojutsu_addon.item.ItemRinneganTomoe;
import com.melbelia.dojutsu_slot.DojutsuSlotContext;
import com.melbelia.dojutsu_slot.util.DojutsuSlotHelper;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.narutomod.item.ItemRinnegan;
import net.narutomod.procedure.ProcedureShinraTenseiOnKeyPressed;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * 神罗天征的功力消耗
 */
@Mixin(value = ProcedureShinraTenseiOnKeyPressed.class, remap = false)
public class MixinProcedureShinraTenseiOnKeyPressed {

    /**
     * With remap false, the method name and target descriptor are matched exactly as written, and
     * only this one call inside executeProcedure is replaced.
     */
    @Redirect(
            method = "executeProcedure",
            at = @At(value = "INVOKE",
                    target = "Lnet/narutomod/item/ItemRinnegan;getShinratenseiChakraUsage(Lnet/minecraft/entity/EntityLivingBase;)D")
    )
    private static double getShinratenseiChakraUsage(EntityLivingBase entity) {
        EntityPlayer player = (EntityPlayer) entity;
        if (DojutsuSlotHelper.selectRinneganTomoeForJutsu(player).func_77973_b() == ItemInit.SIX_TOMOE_RINNEGAN) {
            return ItemRinneganTomoe.getShinratenseiChakraUsage(player);
        }
        if (DojutsuSlotHelper.selectDojutsuForJutsu(player).func_77973_b() == ItemInit.SIX_TOMOE_RINNEGAN) {
            // Runs only when selectRinneganTomoeForJutsu did not pick the tomoe item, so
            // selectDojutsuForJutsu still lets a tomoe chosen by the general selection set the
            // cost.
            return ItemRinneganTomoe.getShinratenseiChakraUsage(player);
        }
        if(DojutsuSlotContext.getDojutsuFromCurrentSlot(player).func_77973_b() == ItemRinnegan.helmet) {
            return ItemRinnegan.getShinratenseiChakraUsage(player);
        }
        return 0.0D;
    }
}
