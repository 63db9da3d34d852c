/*
 * Redirects the Outer Path chakra cost lookup inside ProcedureOuterPath.executeProcedure. The cost
 * comes from ItemRinneganTomoe when either slot helper picks ItemInit.SIX_TOMOE_RINNEGAN, and from
 * ItemRinnegan when the current slot holds ItemRinnegan.helmet. If neither applies, the result is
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
import net.narutomod.procedure.ProcedureOuterPath;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * 外道的功力消耗
 */
@Mixin(value = ProcedureOuterPath.class, remap = false)
public class MixinProcedureOuterPath {

    @Redirect(
            method = "executeProcedure",
            at = @At(value = "INVOKE",
                    target = "Lnet/narutomod/item/ItemRinnegan;getOuterPathChakraUsage(Lnet/minecraft/entity/EntityLivingBase;)D")
    )
    private static double getOuterPathChakraUsage(EntityLivingBase entity) {
        // Assumes the procedure passes a player; any other living entity makes this cast throw
        // ClassCastException.
        EntityPlayer player = (EntityPlayer) entity;
        if (DojutsuSlotHelper.selectRinneganTomoeForJutsu(player).func_77973_b() == ItemInit.SIX_TOMOE_RINNEGAN) {
            return ItemRinneganTomoe.getOuterPathChakraUsage(player);
        }
        if (DojutsuSlotHelper.selectDojutsuForJutsu(player).func_77973_b() == ItemInit.SIX_TOMOE_RINNEGAN) {
            return ItemRinneganTomoe.getOuterPathChakraUsage(player);
        }
        if(DojutsuSlotContext.getDojutsuFromCurrentSlot(player).func_77973_b() == ItemRinnegan.helmet) {
            return ItemRinnegan.getOuterPathChakraUsage(player);
        }
        // Reached when neither helper picks the tomoe item and the current slot holds something
        // other than the item in ItemRinnegan.helmet, for example another dojutsu or an empty
        // stack.
        return 0.0D;
    }
}
