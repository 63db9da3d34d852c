/*
 * Changes the Sharingan helmet tick procedure in four linked places. Before the procedure's
 * InventoryPlayer call, executeProcedure tags the ticking stack and one matching stack in the
 * player's dojutsu slot inventory as "awakened" and records the awakener. That InventoryPlayer
 * call is then redirected to do nothing. Right after the hasRecentNearby check, isAwakened cancels
 * the procedure for a stack already tagged "awakened". The check itself is redirected so that
 * CommandEvolveMangekyo.mixinReturnValue can force it to true.
 */
package com.melbelia.dojutsu_addon.mixin;

import com.melbelia.dojutsu_addon.command.CommandEvolveMangekyo;
import com.melbelia.dojutsu_addon.util.NBTUtils;
import com.melbelia.dojutsu_slot.DojutsuSlot;

import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.narutomod.PlayerTracker;
import net.narutomod.procedure.ProcedureSharinganHelmetTickEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ProcedureSharinganHelmetTickEvent.class, remap = false)
public class MixinProcedureSharinganHelmetTickEvent {

    /**
     * Fires just before the InventoryPlayer call that redirectClearMatchingItems replaces. At that
     * point the procedure has already reached its item-removal step.
     */
    @Inject(method = "executeProcedure", at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/entity/player/InventoryPlayer;func_174925_a(Lnet/minecraft/item/Item;IILnet/minecraft/nbt/NBTTagCompound;)I",
            args = "ldc="
    ))
    private static void executeProcedure(Map<String, Object> dependencies, CallbackInfo ci) {

        Entity entity = (Entity) dependencies.get("entity");
        ItemStack stack = (ItemStack) dependencies.get("itemstack");

        // Only on server side while move sharingan to inventory
        if (entity instanceof EntityPlayer && !entity.field_70170_p.field_72995_K) {

            EntityPlayer player = (EntityPlayer) entity;

            IInventory inv = DojutsuSlot.invMan.getDojutsuSlotInventory(player.func_110124_au());


            NBTTagCompound stackTag = stack.func_77978_p();
            // Only stacks that already carry an NBT compound are tagged; a stack with no compound
            // is left untouched. The awakener is written only if no awakener_UUID is present, so
            // the first awakener is kept.
            if(stackTag != null && !stackTag.func_74764_b("awakened")) {
                stackTag.func_74757_a("awakened", true);

                if (!stackTag.func_74764_b("awakener_UUID"))  { NBTUtils.setAwakener(stack, player.func_110124_au(), player.func_70005_c_()); }
            }


            // Scans only slots 0 and 1 of the dojutsu slot inventory. It tags at most one stack:
            // the first non-empty stack with the same Item as the ticking stack that is not yet
            // awakened. The break stops the scan after that stack, so a second matching eye stays
            // as it was.
            for(int i = 0; i < 2; ++i) {
                ItemStack slotStack = inv.func_70301_a(i);
                if(!slotStack.func_190926_b() && slotStack.func_77973_b() == stack.func_77973_b()) {
                    NBTTagCompound nbt = slotStack.func_77978_p();
                    if(nbt != null && !nbt.func_74764_b("awakened")) {
                        nbt.func_74757_a("awakened", true);

                        if (!nbt.func_74764_b("awakener_UUID")) {
                            NBTUtils.setAwakener(slotStack, player.func_110124_au(), player.func_70005_c_());
                        }

                        inv.func_70296_d();

                        break;
                    }
                }
            }
        }
    }

    @Redirect(method = "executeProcedure", at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/entity/player/InventoryPlayer;func_174925_a(Lnet/minecraft/item/Item;IILnet/minecraft/nbt/NBTTagCompound;)I"

    ))
    private static int redirectClearMatchingItems(net.minecraft.entity.player.InventoryPlayer inventory, net.minecraft.item.Item item, int meta, int count, net.minecraft.nbt.NBTTagCompound nbt) {
        // The original call never runs, so nothing is taken from the player's inventory. The
        // procedure receives 0 as the call's result.
        return 0; // Do Nothing
    }

    /**
     * Runs after the hasRecentNearby call returns, including when redirectHasRecentNearby supplies
     * the value. A stack tagged "awakened" ends the procedure here, whatever the check returned.
     */
    @Inject(method = "executeProcedure", at = @At(
            value = "INVOKE",
            target = "Lnet/narutomod/PlayerTracker$Deaths;hasRecentNearby(Lnet/minecraft/entity/player/EntityPlayer;DD)Z",
            shift = At.Shift.AFTER
    ), cancellable = true)
    private static void isAwakened(Map<String, Object> dependencies, CallbackInfo ci) {

        ItemStack oldSharingan = (ItemStack) dependencies.get("itemstack");
        if (oldSharingan.func_77978_p() != null && oldSharingan.func_77942_o()) {

            NBTTagCompound nbt = oldSharingan.func_77978_p();
            if (nbt.func_74764_b("awakened")) {
                ci.cancel();
            }

        }


    }

    @Redirect(method = "executeProcedure", at = @At(
            value = "INVOKE",
            target = "Lnet/narutomod/PlayerTracker$Deaths;hasRecentNearby(Lnet/minecraft/entity/player/EntityPlayer;DD)Z"
    ))
    private static boolean redirectHasRecentNearby(EntityPlayer player, double range, double time) {
        // While the static flag is set, the nearby-death requirement counts as met for any range
        // and time. Otherwise the original check runs with the same arguments.
        if (CommandEvolveMangekyo.mixinReturnValue) {
            return true;
        } else {
            return PlayerTracker.Deaths.hasRecentNearby(player, range, time);
        }

    }
}
