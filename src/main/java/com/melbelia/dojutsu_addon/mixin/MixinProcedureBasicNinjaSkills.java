/*
 * Lets a player skip the rest of the basic ninja skills procedure while standing in spiritual
 * water. Just before the procedure makes the targeted Entity call, the handler reads the block at
 * the entity's feet. If that block is BlockInit.SPIRITUAL_WATER, it cancels the procedure.
 */
package com.melbelia.dojutsu_addon.mixin;

import com.melbelia.dojutsu_addon.init.BlockInit;

import java.util.Map;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.narutomod.procedure.ProcedureBasicNinjaSkills;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ProcedureBasicNinjaSkills.class, remap = false)
public class MixinProcedureBasicNinjaSkills {

    /**
     * Runs just before the target call inside executeProcedure, so whatever the procedure does
     * before that point has already happened. cancellable must stay true for ci.cancel() to take
     * effect.
     */
    @Inject(method = "executeProcedure", at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/entity/Entity;func_70093_af()Z"
    ), cancellable = true)
    private static void isSpiritualWater(Map<String, Object> dependencies, CallbackInfo ci){

        // Reads the same dependency map the procedure receives, so the "entity" and "world"
        // entries must be present with these types.
        Entity entity = (Entity) dependencies.get("entity");
        World world = (World) dependencies.get("world");

        // Get block that we are walking on
        BlockPos feetPos = new BlockPos(Math.floor(entity.field_70165_t), entity.field_70163_u, Math.floor(entity.field_70161_v));
        IBlockState blockBelow = world.func_180495_p(feetPos);

        if (blockBelow.func_177230_c() == BlockInit.SPIRITUAL_WATER) {
            ci.cancel(); // Skip the rest of the procedure
        }
    }
}
