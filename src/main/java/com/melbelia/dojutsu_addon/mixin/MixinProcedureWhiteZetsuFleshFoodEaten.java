/*
 * Replaces the dojutsu outcome of eating White Zetsu flesh with a chance at the asura chakra
 * advancement. One injection cancels the procedure just before it calls ItemDojutsu.Base.setOwner,
 * so nothing from that call onward runs. A TAIL injection runs only when the procedure reaches its
 * final return, which a cancelled call never does. It then rolls a random number for a living
 * EntityPlayerMP and, on success, completes dojutsu_addon:get_asurachakra and plays a toast sound.
 */
package com.melbelia.dojutsu_addon.mixin;

import java.util.Iterator;
import java.util.Map;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.world.World;
import net.narutomod.ElementsNarutomodMod;
import net.narutomod.procedure.ProcedureWhiteZetsuFleshFoodEaten;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ProcedureWhiteZetsuFleshFoodEaten.class, remap = false)
public abstract class MixinProcedureWhiteZetsuFleshFoodEaten extends ElementsNarutomodMod.ModElement {

    public MixinProcedureWhiteZetsuFleshFoodEaten(ElementsNarutomodMod elements, int sortid) {
        super(elements, sortid);
    }

    // Cancel the procedure before the dojutsu owner is set
    @Inject(
            method = "executeProcedure",
            at = @At(value = "INVOKE", target = "Lnet/narutomod/item/ItemDojutsu$Base;setOwner(Lnet/minecraft/item/ItemStack;Lnet/minecraft/entity/EntityLivingBase;)V"),
            cancellable = true
    )
    private static void executeProcedureRinnegan(Map<String, Object> dependencies, CallbackInfo ci) {
        // Cancelling returns from executeProcedure at this point, so on this path the TAIL handler
        // below does not run either.
        ci.cancel();
    }

    @Inject(method = "executeProcedure", at = @At(value = "TAIL"))
    private static void executeProcedure(Map<String, Object> dependencies, CallbackInfo ci) {
        Entity entity = (Entity)dependencies.get("entity");
        World world = (World)dependencies.get("world");

        // As in the other mixins' server-side checks, a world with this flag set leaves before any
        // advancement or sound work.
        if (world.field_72995_K) return;

        if (entity instanceof EntityPlayerMP && entity.func_70089_S()) {
            EntityPlayerMP player = (EntityPlayerMP) entity;

            boolean asuraChakraFlag;

            double random = Math.random();
            // Example: with neither keepInventory nor keepNinjaXp on, a roll of 0.05 succeeds
            // because 0.05 < 0.1. With either rule on, the threshold drops to 0.01, so the same
            // roll fails.
            if (!world.func_82736_K().func_82766_b("keepInventory") && !world.func_82736_K().func_82766_b("keepNinjaXp")) {
                asuraChakraFlag = random < 0.1D;
            } else {
                asuraChakraFlag = random < 0.01D;
            }

            if (asuraChakraFlag) {
                // Grants advancement
                Advancement _adv = player.field_71133_b.func_191949_aK().func_192778_a(new ResourceLocation("dojutsu_addon:get_asurachakra"));
                AdvancementProgress _ap = player.func_192039_O().func_192747_a(_adv);
                // Only an advancement that is not yet complete is processed. Each criterion name
                // from its progress is granted, and then the challenge-complete sound plays at the
                // player's position. A finished advancement gets neither the criteria nor the
                // sound.
                if (!_ap.func_192105_a()) {
                    Iterator<String> _iterator = _ap.func_192107_d().iterator();

                    while(_iterator.hasNext()) {
                        String _criterion = _iterator.next();
                        player.func_192039_O().func_192750_a(_adv, _criterion);
                    }

                    world.func_184148_a(null, entity.field_70165_t, entity.field_70163_u, entity.field_70161_v, SoundEvent.field_187505_a.func_82594_a(new ResourceLocation("ui.toast.challenge_complete")), SoundCategory.NEUTRAL, 1.0F, 1.0F);
                }
            }
        }
    }
}
