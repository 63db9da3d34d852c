// Stand-in for Minecraft 1.12.2's RenderBiped (host stand-in, not the real class): biped renderer with the held-item layer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.renderer.entity.layers.LayerHeldItem;
import net.minecraft.entity.EntityLiving;
import net.minecraft.util.ResourceLocation;

public class RenderBiped<T extends EntityLiving> extends RenderLiving<T> {
    private static final ResourceLocation DEFAULT_TEXTURE = new ResourceLocation("textures/entity/steve.png");

    public RenderBiped(RenderManager renderManager, ModelBiped model, float shadowSize) {
        super(renderManager, model, shadowSize);
        this.func_177094_a(new LayerHeldItem(this));
    }

    @Override
    protected ResourceLocation func_110775_a(T entity) {
        return DEFAULT_TEXTURE;
    }
}
