/*
 * Redirects the Tengai Shinsei chakra cost lookup inside ProcedureMeteorStrike.executeProcedure so
 * the cost depends on the player's dojutsu slots. The checks run in order: the tomoe cost when
 * either slot helper returns ItemInit.SIX_TOMOE_RINNEGAN, then the original cost when the current
 * slot holds ItemRinnegan.helmet, and otherwise 0.0.
 */
package com.melbelia.dojutsu_addon.mixin.rinnegantomoe;

import com.melbelia.dojutsu_addon.init.ItemInit;
import com.melbelia.dojutsu_addon.item.ItemRinneganTomoe;
import com.melbelia.dojutsu_slot.DojutsuSlotContext;
import com.melbelia.dojutsu_slot.util.DojutsuSlotHelper;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.narutomod.item.ItemRinnegan;
import net.narutomod.procedure.ProcedureMeteorStrike;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * 天碍震星的功力消耗
 */
@Mixin(value = ProcedureMeteorStrike.class, remap = false)
public class MixinProcedureMeteorStrike {

    @Redirect(
            method = "executeProcedure",
            at = @At(value = "INVOKE",
                    target = "Lnet/narutomod/item/ItemRinnegan;getTengaishinseiChakraUsage(Lnet/minecraft/entity/EntityLivingBase;)D")
    )
    private static double getTengaishinseiChakraUsage(EntityLivingBase entity) {
        EntityPlayer player = (EntityPlayer) entity;
        // Each helper, and the slot lookup below, must return a non-null stack, since func_77973_b
        // is called on the result directly.
        if (DojutsuSlotHelper.selectRinneganTomoeForJutsu(player).func_77973_b() == ItemInit.SIX_TOMOE_RINNEGAN) {
            return ItemRinneganTomoe.getTengaishinseiChakraUsage(player);
        }
        if (DojutsuSlotHelper.selectDojutsuForJutsu(player).func_77973_b() == ItemInit.SIX_TOMOE_RINNEGAN) {
            return ItemRinneganTomoe.getTengaishinseiChakraUsage(player);
        }
        // This check comes last, so a player whose helpers pick the tomoe item pays the tomoe cost
        // even when the current slot holds the original Rinnegan.
        if(DojutsuSlotContext.getDojutsuFromCurrentSlot(player).func_77973_b() == ItemRinnegan.helmet) {
            return ItemRinnegan.getTengaishinseiChakraUsage(player);
        }
        return 0.0D;
    }
}
