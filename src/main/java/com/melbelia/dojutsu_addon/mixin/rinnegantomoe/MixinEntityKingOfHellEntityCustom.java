/*
 * Replaces the Naraka Path chakra cost that the EntityKingOfHell.EntityCustom constructor, the one
 * taking a player, reads from ItemRinnegan, so the cost follows the dojutsu the player uses. The
 * tomoe Rinnegan takes precedence: if either slot helper picks ItemInit.SIX_TOMOE_RINNEGAN, its
 * cost applies. Otherwise the original cost applies when the current slot holds
 * ItemRinnegan.helmet, and every other case yields 0.0.
 */
package com.melbelia.dojutsu_addon.mixin.rinnegantomoe;

import com.melbelia.dojutsu_addon.init.ItemInit;
import com.melbelia.dojutsu_addon.item.ItemRinneganTomoe;
import com.melbelia.dojutsu_slot.DojutsuSlotContext;
import com.melbelia.dojutsu_slot.util.DojutsuSlotHelper;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.narutomod.entity.EntityKingOfHell;
import net.narutomod.item.ItemRinnegan;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = EntityKingOfHell.EntityCustom.class, remap = false)
public class MixinEntityKingOfHellEntityCustom {

    /**
     * 地狱道的功力消耗
     */
    @Redirect(
            method = "<init>(Lnet/minecraft/entity/player/EntityPlayer;)V",  // 只针对构造函数
            at = @At(value = "INVOKE",
                    target = "Lnet/narutomod/item/ItemRinnegan;getNarakaPathChakraUsage(Lnet/minecraft/entity/EntityLivingBase;)D")
    )
    private double getNarakaPathChakraUsage(EntityLivingBase entity) {
        // The constructor's player argument makes this cast hold; calls to the target method
        // outside that constructor are not redirected.
        EntityPlayer player = (EntityPlayer) entity;
        //六勾玉轮回眼作为首选
        if (DojutsuSlotHelper.selectRinneganTomoeForJutsu(player).func_77973_b() == ItemInit.SIX_TOMOE_RINNEGAN) {
            return ItemRinneganTomoe.getNarakaPathChakraUsage(player);
        }
        if (DojutsuSlotHelper.selectDojutsuForJutsu(player).func_77973_b() == ItemInit.SIX_TOMOE_RINNEGAN) {
            return ItemRinneganTomoe.getNarakaPathChakraUsage(player);
        }
        if(DojutsuSlotContext.getDojutsuFromCurrentSlot(player).func_77973_b() == ItemRinnegan.helmet) {
            return ItemRinnegan.getNarakaPathChakraUsage(player);
        }
        return 0.0D;
    }
}
