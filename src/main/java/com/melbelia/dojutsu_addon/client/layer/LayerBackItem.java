/*
 * Draws the staff item on an EntityOotutukiHagoromo with the FIXED transform, after a translation
 * and a 140-degree turn about Z. The drawing sits between the opening and closing GlStateManager
 * calls around it.
 */
package com.melbelia.dojutsu_addon.client.layer;

import com.melbelia.dojutsu_addon.entity.EntityOotutukiHagoromo;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.item.ItemStack;
import net.narutomod.item.ItemSageStaff;

public class LayerBackItem implements LayerRenderer<EntityOotutukiHagoromo> {
    @Override
    public void func_177141_a(EntityOotutukiHagoromo entity, float limbSwing, float limbSwingAmount, 
                              float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        ItemStack backItem = entity.func_184592_cb();
        
        // Any item other than ItemSageStaff.block returns before the opening GlStateManager call,
        // so this path needs no closing call.
        if (backItem.func_190926_b() || backItem.func_77973_b() != ItemSageStaff.block) {
            return;
        }
        
        GlStateManager.func_179094_E();
        
        // Position on back
        GlStateManager.func_179109_b(0.0F, 0.75F, 0.15F); // Move back slightly
        GlStateManager.func_179114_b(140.0F, 0.0F, 0.0F, 1.0F); // Rotate on Z axis (140 degrees)
        
        // A factor of 1 on every axis leaves the item's size unchanged.
        GlStateManager.func_179152_a(1.0F, 1.0F, 1.0F);
        
        Minecraft.func_71410_x().func_175599_af().func_181564_a(backItem, ItemCameraTransforms.TransformType.FIXED);
        
        GlStateManager.func_179121_F();
    }
    
    @Override
    public boolean func_177142_b() {
        return false;
    }
}
