/*
 * Changes the tracker's LivingDeathEvent handler in two places. At its head, a player killing a
 * wolf while solo_MS is on either cancels the whole handler, when the head slot already holds an
 * awakened item, or tags a dojutsu head item as awakened. Inside the handler, every ItemStack
 * shrink call is given an amount of 0, so any stack the handler tries to consume keeps its count.
 */
package com.melbelia.dojutsu_addon.mixin.anbubingobook;

import com.melbelia.dojutsu_addon.util.NBTUtils;

import net.mcreator.anbubingobook.ModConfig;
import net.mcreator.anbubingobook.Tracker;
import net.minecraft.entity.passive.EntityWolf;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.narutomod.item.ItemDojutsu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Anbu天狗灵·白狼变body的损坏跳过
 */
@Mixin(value = Tracker.PlayerHook.class, remap = false)
public class MixinTrackerPlayerHook {
    /**
     * This only acts when solo_MS is on and a player kills a wolf. An already awakened helmet
     * cancels the whole handler; otherwise an eye helmet is marked awakened and the tracker's
     * handling continues.
     */
    @Inject(method = "LivingDeathEvent", at = @At(value = "HEAD"), cancellable = true)
    private void onLivingDeathEvent(LivingDeathEvent event, CallbackInfo ci){
        if (ModConfig.solo_MS && event.getSource().func_76346_g() instanceof EntityPlayer && event.getEntity() instanceof EntityWolf) {
            EntityPlayer player = (EntityPlayer) event.getSource().func_76346_g();
            // Armor inventory index 3 is the head slot; an empty slot gives an empty stack, not
            // null, so the checks below are safe to run.
            ItemStack helmet = player.field_71071_by.field_70460_b.get(3);
            // The tag is read only when the stack has one, so a helmet with no tag falls through
            // to the dojutsu check instead of failing here.
            if (helmet.func_77942_o() && helmet.func_77978_p().func_74767_n("awakened")){//reversable transformation
                ci.cancel();}
            else if (helmet.func_77973_b() instanceof ItemDojutsu.Base) { // no empty or non-eye helmet is marked
                NBTTagCompound tag = helmet.func_77978_p();
                // The stack can reach this point with no tag at all, so a fresh compound is
                // attached before the flag is written.
                if (tag == null) {
                    tag = new NBTTagCompound();
                    helmet.func_77982_d(tag);
                }
                tag.func_74757_a("awakened", true); //不更改物品的uuid
                // The awakener is written only when none is recorded yet, so the first player to
                // awaken the eye stays the awakener after later kills.
                if (!tag.func_74764_b("awakener_UUID")) {
                    NBTUtils.setAwakener(helmet, player.func_110124_au(), player.func_70005_c_());}
            }
        }
    }

    /**
     * The target descriptor matches every shrink(int) call in LivingDeathEvent, and index 0 is its
     * only argument, the amount.
     */
    @ModifyArg(method = "LivingDeathEvent", at = @At(value = "INVOKE", target = "Lnet/minecraft/item/ItemStack;func_190918_g(I)V"), index = 0)
    private int modifyShrinkAmount(int originalAmount) {
        // An amount of 0 makes each shrink a no-op, so the stack is left as it was.
        return 0;
    }


}
