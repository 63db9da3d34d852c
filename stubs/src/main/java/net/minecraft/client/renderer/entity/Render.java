// Stand-in for Minecraft 1.12.2's Render (host stand-in, not the real class): base entity renderer, draws nothing.
package net.minecraft.client.renderer.entity;

import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public abstract class Render<T extends Entity> {
    protected final RenderManager field_76990_c;
    protected float field_76989_e;

    protected Render(RenderManager renderManager) {
        this.field_76990_c = renderManager;
    }

    /** getEntityTexture */
    protected abstract ResourceLocation func_110775_a(T entity);

    /** doRender */
    public void func_76986_a(T entity, double x, double y, double z, float entityYaw, float partialTicks) {
    }

    public RenderManager func_177068_d() {
        return field_76990_c;
    }
}
