/*
 * Changes which Sharingan helmet the kekkei genkai distribution procedure hands out, based on the
 * receiving player's battle XP. A HEAD injection stores the "entity" dependency in a static field.
 * A later ModifyArg then rewrites the Item argument of each ItemStack(Item, int) constructor call
 * in the same procedure. The second step depends on the first having run in the same call, because
 * the only thing they share is that static state.
 */
package com.melbelia.dojutsu_addon.mixin;

import com.melbelia.dojutsu_addon.ModConfig;
import com.melbelia.dojutsu_addon.handler.DojutsuEvolutionHandler;
import com.melbelia.dojutsu_addon.init.ItemInit;

import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.narutomod.PlayerTracker;
import net.narutomod.item.ItemSharingan;
import net.narutomod.procedure.ProcedureKGDistribution;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ProcedureKGDistribution.class, remap = false)
public class MixinProcedureKGDistribution {
    /**
     * Set at HEAD of each executeProcedure call so that modifyStack, which only sees the Item
     * argument, knows whose XP to read. The cast assumes the entity is an EntityPlayer.
     */
    private static EntityPlayer player;
    private static double battleXP;

    @Inject(
            method = "executeProcedure",
            at = @At(value = "HEAD")
    )
    private static void getEntityPlayer(Map<String, Object> dependencies, CallbackInfo ci) {
        player = (EntityPlayer) dependencies.get("entity");
    }

    @ModifyArg(
            method = "executeProcedure",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/item/ItemStack;<init>(Lnet/minecraft/item/Item;I)V"),
            index = 0
    )
    private static Item modifyStack(Item original) {
        // Any other item passes through unchanged, and so does the helmet when
        // disableSharinganAwakening is set.
        if (original == ItemSharingan.helmet && !ModConfig.disableSharinganAwakening) {
            battleXP = PlayerTracker.getBattleXp(player);

            // The result falls in three bands: below XP_TWO_TOMOE the player gets the one-tomoe
            // item; from XP_TWO_TOMOE up to but not including XP_THREE_TOMOE, the two-tomoe item;
            // at or above XP_THREE_TOMOE, the original helmet.
            if (battleXP < DojutsuEvolutionHandler.XP_TWO_TOMOE) {
                return ItemInit.SHARINGAN_ONE_TOMOE;
            } else if (battleXP < DojutsuEvolutionHandler.XP_THREE_TOMOE) {
                return ItemInit.SHARINGAN_TWO_TOMOE;
            } else {
                return original;
            }
        }

        return original;
    }
}
