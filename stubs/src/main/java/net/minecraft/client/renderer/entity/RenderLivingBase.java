// Stand-in for Minecraft 1.12.2's RenderLivingBase (host stand-in, not the real class): model + layers, poses without drawing.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.entity.EntityLivingBase;

public abstract class RenderLivingBase<T extends EntityLivingBase> extends Render<T> {
    protected ModelBase field_77045_g;
    protected List<LayerRenderer<T>> field_177097_h = new ArrayList<>();

    public RenderLivingBase(RenderManager renderManager, ModelBase model, float shadowSize) {
        super(renderManager);
        this.field_77045_g = model;
        this.field_76989_e = shadowSize;
    }

    /** addLayer */
    @SuppressWarnings("unchecked")
    public <V extends EntityLivingBase, U extends LayerRenderer<V>> boolean func_177094_a(U layer) {
        return field_177097_h.add((LayerRenderer<T>) layer);
    }

    /** getMainModel */
    public ModelBase func_177087_b() {
        return field_77045_g;
    }

    public List<LayerRenderer<T>> getLayers() {
        return field_177097_h;
    }

    /** doRender: the model is posed and "rendered", then every layer runs. */
    @Override
    public void func_76986_a(T entity, double x, double y, double z, float entityYaw, float partialTicks) {
        float age = entity.field_70173_aa + partialTicks;
        float pitch = entity.field_70125_A;
        Gui.record("entity " + entity.getClass().getSimpleName() + " texture " + func_110775_a(entity) + " layers "
                + field_177097_h.size());
        if (field_77045_g != null) {
            // Limb swing and head yaw are passed as zero and pitch is not interpolated, whereas
            // the real renderer derives them from the entity's motion.
            field_77045_g.func_78088_a(entity, 0.0F, 0.0F, age, 0.0F, pitch, 0.0625F);
        }
        for (LayerRenderer<T> layer : field_177097_h) {
            layer.func_177141_a(entity, 0.0F, 0.0F, partialTicks, age, 0.0F, pitch, 0.0625F);
        }
        super.func_76986_a(entity, x, y, z, entityYaw, partialTicks);
    }
}
