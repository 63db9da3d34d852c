/*
 * Runs a swap ability driven by separate press and release calls. A press only arms a flag. A
 * release spends chakra to trade places with a living entity in view, teleport to a block hit
 * point, or, in block-swap mode, take a block's place and toss that block up from the player's old
 * spot. The static activeUntil links a successful use to onRenderOverlay, which briefly inverts
 * the screen and draws a crosshair.
 */
package com.melbelia.dojutsu_addon.procedure;

import com.melbelia.dojutsu_addon.ModConfig;
import com.melbelia.dojutsu_addon.item.ItemRinneganTomoe;

import java.util.Map;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.GuiIngame;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityFallingBlock;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.MobEffects;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.World;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.narutomod.Chakra;
import net.narutomod.procedure.ProcedureUtils;

import org.lwjgl.opengl.GL11;

@Mod.EventBusSubscriber(modid = "dojutsu_addon")
public class ProcedureAmenotejikara {
    // World tick until which the white flash overlay is drawn
    public static long activeUntil = 0;
    /**
     * Per-player flag in entity data that ties a release to an earlier press.
     */
    private static final String PRESSED_TAG = "amenotejikara_pressed";

    /**
     * Expects a Boolean under is_pressed and an EntityPlayer under entity; a missing or mistyped
     * value makes the casts throw.
     */
    public static void executeProcedure(Map<String, Object> dependencies) {
        boolean is_pressed = (boolean) dependencies.get("is_pressed");
        EntityPlayer entity = (EntityPlayer) dependencies.get("entity");
        World world = entity.field_70170_p;

        // ─── PRESS PHASE ──────────────────────────────────────────────────────
        if (is_pressed) {
            entity.getEntityData().func_74757_a(PRESSED_TAG, true);
            return;
        }

        // ─── RELEASE PHASE ────────────────────────────────────────────────────
        if (!entity.getEntityData().func_74767_n(PRESSED_TAG)) return;
        // Clears the flag before anything else, so a second release without a new press returns
        // early and costs nothing, even if this attempt fails.
        entity.getEntityData().func_74757_a(PRESSED_TAG, false);

        // Chakra is only checked here; it is spent later, and only once a target exists, so a use
        // with nothing in sight costs nothing.
        double cost = ItemRinneganTomoe.getAmenotejikaraChakraUsage(entity);
        double currentChakra = Chakra.pathway(entity).getAmount();

        // Check if player has enough chakra before doing anything expensive
        if (currentChakra < cost) {
            if (!world.field_72995_K) {
                entity.func_146105_b(new TextComponentTranslation("chattext.chakra.notenough"), true);
            }
            return;
        }

        EntityLivingBase targetEntity = null;
        Vec3d targetPos = null;
        BlockPos targetBlock = null;

        // 1. Check for Entity
        RayTraceResult entityTrace = ProcedureUtils.objectEntityLookingAt(entity, 30.0);
        if (entityTrace != null && entityTrace.field_72313_a == RayTraceResult.Type.ENTITY && entityTrace.field_72308_g instanceof EntityLivingBase) {
            targetEntity = (EntityLivingBase) entityTrace.field_72308_g;
            if (targetEntity == entity) targetEntity = null; 
        }

        // 2. Check for Block
        if (targetEntity == null) {
            // World.rayTraceBlocks exists on both sides; Entity.rayTrace is client-only.
            Vec3d eyes = entity.func_174824_e(1.0F);
            // Traces 30 blocks from the eyes, the same reach as the entity trace. It runs only
            // when no entity was chosen, so an entity hit always takes priority over a block.
            RayTraceResult blockTrace = world.func_147447_a(eyes, eyes.func_178787_e(entity.func_70040_Z().func_186678_a(30.0D)), false, false, true);
            if (blockTrace != null && blockTrace.field_72313_a == RayTraceResult.Type.BLOCK) {
                targetPos = blockTrace.field_72307_f;
                targetBlock = blockTrace.func_178782_a();
            }
        }

        // Check if mode is enabled AND block check targetPos hardness
        boolean allowBlockSwap = entity.getEntityData().func_74767_n("amenotejikara_mode");
        if (allowBlockSwap && targetPos != null) {
            // The block that was hit, not the floored hit point: on the top, east or south face
            // that point lies in the neighbouring cell.
            IBlockState state = world.func_180495_p(targetBlock);
            float hardness = state.func_185887_b(world, targetBlock);
            
            // If block is unbreakable (-1.0) and config doesn't allow it, ignore it.
            if (hardness == -1.0F && !ModConfig.allowHardnessMinusOne) {
                targetPos = null;
            } else if (entity.func_175151_a(targetBlock, EnumFacing.UP, entity.func_184614_ca())) {
                // Perform Block Swap
                if (!world.field_72995_K) {
                    Chakra.pathway(entity).consume(cost);
                    // In this branch the cost and the flash timer are applied only on the server
                    // side, while the return below runs on both sides.
                    activeUntil = world.func_82737_E() + 7;
                    
                    // 1. Remove the block on the server
                    world.func_175698_g(targetBlock);

                    // Captured before the teleport so the block lands where the player stood, not
                    // at the new spot.
                    BlockPos pPos = entity.func_180425_c();
                    
                    // 2. Move player to the "old" block location
                    teleportEntity(entity, targetPos.field_72450_a, targetPos.field_72448_b, targetPos.field_72449_c);
                    playSound(world, entity.field_70165_t, entity.field_70163_u, entity.field_70161_v);

                    // 3. Spawn the falling block with a slight upward trajectory
                    EntityFallingBlock falling = new EntityFallingBlock(
                        world, 
                        pPos.func_177958_n() + 0.5, 
                        pPos.func_177956_o() + 0.8, 
                        pPos.func_177952_p() + 0.5, 
                        state
                    );
                    // The constructor above centres the block on the player's former cell. A
                    // player at block (10, 64, -3) gets a falling block at (10.5, 64.8, -2.5),
                    // carrying the removed block's state.
                    falling.field_145812_b = 1; 
                    falling.func_145806_a(false); 
                    falling.field_70181_x = 0.2; // Adds the upward pop
                    world.func_72838_d(falling);
                }
                return; // Block swap complete
            } else {
                targetPos = null; // Player may not edit the target block
            }
        }

        // Stops with no chakra spent when neither trace found a target, or when a check above
        // cleared the block hit.
        if (targetEntity == null && targetPos == null) return;

        // 1. Consume Chakra & Activate flash
        Chakra.pathway(entity).consume(cost);
        // Unlike in the block-swap branch, consumption and the flash timer run on whichever side
        // calls this method; only the moves below are limited to the server.
        activeUntil = world.func_82737_E() + 7;

        // 2. Perform Swap (Server Side Only)
        if (!world.field_72995_K) {
            if (targetEntity != null) {
                // Copies both positions before either teleport, so the target goes to where the
                // player stood, not to the player's new position.
                Vec3d pPos = entity.func_174791_d();
                Vec3d tPos = targetEntity.func_174791_d();

                teleportEntity(entity, tPos.field_72450_a, tPos.field_72448_b, tPos.field_72449_c);
                teleportEntity(targetEntity, pPos.field_72450_a, pPos.field_72448_b, pPos.field_72449_c);

                playSound(world, pPos.field_72450_a, pPos.field_72448_b, pPos.field_72449_c);
                playSound(world, tPos.field_72450_a, tPos.field_72448_b, tPos.field_72449_c);
            } else if (targetPos != null) {
                teleportEntity(entity, targetPos.field_72450_a, targetPos.field_72448_b, targetPos.field_72449_c);
                playSound(world, entity.field_70165_t, entity.field_70163_u, entity.field_70161_v);
            }
        }
    }

    private static void teleportEntity(EntityLivingBase entity, double x, double y, double z) {
        if (entity instanceof EntityPlayerMP) {
            EntityPlayerMP player = (EntityPlayerMP) entity;
            // Players are moved through their NetHandler
            player.field_71135_a.func_147364_a(x, y, z, player.field_70177_z, player.field_70125_A);
        } else {
            entity.func_70634_a(x, y, z);
        }
    }

    private static void playSound(World world, double x, double y, double z) {
        // Looks the sound up by name on every call; if nothing is registered under that name, no
        // sound plays and no error is raised.
        SoundEvent sound = SoundEvent.field_187505_a.func_82594_a(new ResourceLocation("entity.endermen.teleport"));
        if (sound != null) {
            world.func_184148_a(null, x, y, z, sound, SoundCategory.PLAYERS, 1.0f, 1.0f);
        }
    }

    @SideOnly(Side.CLIENT)
    @SubscribeEvent
    public static void onRenderOverlay(RenderGameOverlayEvent event) {
        // Pre events are cancelable, so this draws only in the non-cancelable post phase, and only
        // for the helmet element.
        if (event.isCancelable() || event.getType() != RenderGameOverlayEvent.ElementType.HELMET) return;
        
        Minecraft mc = Minecraft.func_71410_x();
        EntityPlayerSP player = mc.field_71439_g;
        if (player == null) return;

        // 1. Safety Check: Don't run logic if Blindness is active
        if (player.func_70644_a(MobEffects.field_76440_q)) return;

        // 2. Time Check
        long currentTick = player.field_70170_p.func_82737_E();
        // A use at world time 1000 sets activeUntil to 1007, so the overlay shows for ticks 1000
        // through 1007 and stops at 1008.
        if (currentTick > activeUntil) return;

        GL11.glPushMatrix();
        int sWidth = event.getResolution().func_78326_a();
        int sHeight = event.getResolution().func_78328_b();

        // 3. The Invert Logic
        GlStateManager.func_179141_d();
        GlStateManager.func_179115_u();
        GlStateManager.func_187422_a(GlStateManager.LogicOp.INVERT); 
        // With the INVERT logic op active, this full-screen fill inverts the colours already drawn
        // instead of blending over them, whatever fill colour is passed.
        GuiIngame.func_73734_a(0, 0, sWidth, sHeight, 0x1B000000); 
        
        // COPY is restored before further drawing so the crosshair and later HUD elements are not
        // inverted.
        GlStateManager.func_187422_a(GlStateManager.LogicOp.COPY);
        GlStateManager.func_179134_v();
        GlStateManager.func_179118_c();

        // Draw the crosshair
        GuiIngame.func_73734_a(sWidth / 2 - 5, sHeight / 2, sWidth / 2 + 5, sHeight / 2 + 1, 0xFFFFFFFF);
        GuiIngame.func_73734_a(sWidth / 2, sHeight / 2 - 5, sWidth / 2 + 1, sHeight / 2 + 5, 0xFFFFFFFF);

        GL11.glPopMatrix();
    }
}
