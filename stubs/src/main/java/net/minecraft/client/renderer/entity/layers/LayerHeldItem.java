// Stand-in for Minecraft 1.12.2's LayerHeldItem (host stand-in, not the real class): held items of both hands, recorded only.
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.entity.RenderLivingBase;
import net.minecraft.entity.EntityLivingBase;

public class LayerHeldItem implements LayerRenderer<EntityLivingBase> {
    protected final RenderLivingBase<?> field_177206_a;

    public LayerHeldItem(RenderLivingBase<?> renderer) {
        this.field_177206_a = renderer;
    }

    @Override
    public void func_177141_a(EntityLivingBase entity, float limbSwing, float limbSwingAmount, float partialTicks,
            float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc == null) return;
        // The main hand always goes right here, while the real layer swaps hands for left-handed
        // entities.
        mc.func_175599_af().func_181564_a(entity.func_184614_ca(), ItemCameraTransforms.TransformType.THIRD_PERSON_RIGHT_HAND);
        mc.func_175599_af().func_181564_a(entity.func_184592_cb(), ItemCameraTransforms.TransformType.THIRD_PERSON_LEFT_HAND);
    }

    @Override
    public boolean func_177142_b() {
        return false;
    }
}
