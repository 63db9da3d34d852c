package com.melbelia.dojutsu_addon.mixin;

import com.melbelia.dojutsu_addon.capability.DojutsuStateProvider;
import com.melbelia.dojutsu_addon.capability.IPlayerDojutsuState;
import com.melbelia.dojutsu_addon.inventory.DojutsuStorage;
import com.melbelia.dojutsu_slot.util.WorldModeHelper;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.narutomod.ElementsNarutomodMod;
import net.narutomod.procedure.ProcedureUtils;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Both hooks run at RETURN of the original method and may replace its result.
 */
@Mixin(value = ProcedureUtils.class, remap = false)
public abstract class MixinProcedureUtils extends ElementsNarutomodMod.ModElement {

    /**
     * Mirrors the ModElement constructor so the class compiles against that superclass.
     */
    public MixinProcedureUtils(ElementsNarutomodMod elements, int sortid) {
        super(elements, sortid);
    }

    /**
     * Lost or closed eyes force false even when the original found an item; dojutsu storage can
     * turn false into true.
     */
    @Inject(
            method = "hasAnyItemOfSubtype",
            at = @At(value = "RETURN"),
            cancellable = true
    )
    private static void hasAnyItemOfSubtype(EntityPlayer player, Class<? extends Item> itemType, CallbackInfoReturnable<Boolean> cir) {

        // Without the capability the eye checks are skipped and only the storage lookup applies.
        IPlayerDojutsuState state = player.getCapability(DojutsuStateProvider.CAP, null);

        // If a state capability is present
        if (state != null) {

            // If in dojutsu world mode
            if (WorldModeHelper.isDojutsuMode(player.field_70170_p)) {

                // If both eyes are lost or closed, report no item
                if (state.getLeftState() == IPlayerDojutsuState.State.LOST_EYE && state.getRightState() == IPlayerDojutsuState.State.LOST_EYE) {
                    // In dojutsu mode both eyes must share the same state; one LOST_EYE and one
                    // FOREIGN_CLOSED falls through to the storage lookup.
                    cir.setReturnValue(false);
                    return;
                }
                else if (state.getLeftState() == IPlayerDojutsuState.State.FOREIGN_CLOSED && state.getRightState() == IPlayerDojutsuState.State.FOREIGN_CLOSED) {
                    cir.setReturnValue(false);
                    return;
                }
            } else {
                // If current dojutsu is lost or closed, report no item
                if (state.getState() == IPlayerDojutsuState.State.LOST_EYE) {
                    cir.setReturnValue(false);
                    return;
                } else if (state.getState() == IPlayerDojutsuState.State.FOREIGN_CLOSED) {
                    cir.setReturnValue(false);
                    return;
                }
            }
        }


        // Get players storage data
        DojutsuStorage data = DojutsuStorage.get(player.field_70170_p);

        // Get the player's stored dojutsu items
        ItemStack[] storedItems = data.getPlayerDojutsuStorage(player.func_110124_au());

        // A null array or no match leaves the original return value in place; empty stacks are
        // skipped.
        if (storedItems != null) {
            // For every item in the slot
            for (ItemStack itemstack : storedItems) {

                // If type found to match, return true
                if (!itemstack.func_190926_b() && itemType.isAssignableFrom(itemstack.func_77973_b().getClass())) {
                    // isAssignableFrom also matches subclasses of itemType.
                    cir.setReturnValue(true);
                    return;
                }
            }
        }
    }

    /**
     * Same eye gating as hasAnyItemOfSubtype, but storage matches by Item identity, not by class.
     */
    @Inject(
            method = "hasItemInInventory",
            at = @At(value = "RETURN"),
            cancellable = true
    )
    private static void hasItemInInventory(EntityPlayer player, Item item, CallbackInfoReturnable<Boolean> cir) {

        IPlayerDojutsuState state = player.getCapability(DojutsuStateProvider.CAP, null);

        // If a state capability is present
        if (state != null) {

            // If in dojutsu world mode
            if (WorldModeHelper.isDojutsuMode(player.field_70170_p)) {

                // If both eyes are lost or closed, report no item
                if (state.getLeftState() == IPlayerDojutsuState.State.LOST_EYE && state.getRightState() == IPlayerDojutsuState.State.LOST_EYE) {
                    cir.setReturnValue(false);
                    return;
                }
                else if (state.getLeftState() == IPlayerDojutsuState.State.FOREIGN_CLOSED && state.getRightState() == IPlayerDojutsuState.State.FOREIGN_CLOSED) {
                    cir.setReturnValue(false);
                    return;
                }
            } else {
                // If current dojutsu is lost or closed, report no item
                if (state.getState() == IPlayerDojutsuState.State.LOST_EYE) {
                    cir.setReturnValue(false);
                    return;
                } else if (state.getState() == IPlayerDojutsuState.State.FOREIGN_CLOSED) {
                    cir.setReturnValue(false);
                    return;
                }
            }
        }


        // Get players storage data
        DojutsuStorage data = DojutsuStorage.get(player.field_70170_p);

        // Get the player's stored dojutsu items
        ItemStack[] storedItems = data.getPlayerDojutsuStorage(player.func_110124_au());

        if (storedItems != null) {
            // For every item in the slot
            for (ItemStack itemstack : storedItems) {

                // If the itemstacks item matches the item
                if (!itemstack.func_190926_b() && itemstack.func_77973_b() == item) {
                    // Item exists inside this storage
                    cir.setReturnValue(true);
                    return;
                }
            }
        }
    }
}
