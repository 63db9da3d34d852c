// Stand-in for Minecraft 1.12.2's ModelRenderer (host stand-in, not the real class): a model part with boxes and angles.
package net.minecraft.client.model;

import java.util.ArrayList;
import java.util.List;

public class ModelRenderer {
    public float rotationPointX, rotationPointY, rotationPointZ;
    public float field_78795_f, field_78796_g, field_78808_h; // rotateAngleX/Y/Z
    public boolean mirror;
    public boolean showModel = true;
    public List<ModelBox> field_78804_l = new ArrayList<>(); // cubeList
    public List<ModelRenderer> childModels;
    public float textureWidth, textureHeight;
    private int textureOffsetX, textureOffsetY;
    private final ModelBase base;
    /** Times this part was "rendered" (nothing is drawn). */
    public int renderCount;

    public ModelRenderer(ModelBase model, int texOffX, int texOffY) {
        this.base = model;
        this.textureWidth = model.field_78090_t;
        this.textureHeight = model.field_78089_u;
        this.textureOffsetX = texOffX;
        this.textureOffsetY = texOffY;
        model.boxList.add(this);
    }

    public ModelRenderer(ModelBase model) {
        this(model, 0, 0);
    }

    /** setTextureOffset */
    public ModelRenderer func_78784_a(int x, int y) {
        textureOffsetX = x;
        textureOffsetY = y;
        return this;
    }

    /** addBox with an inflation */
    public void func_78790_a(float x, float y, float z, int w, int h, int d, float delta) {
        field_78804_l.add(new ModelBox(this, textureOffsetX, textureOffsetY, x, y, z, w, h, d, delta, mirror));
    }

    /** addBox */
    public ModelRenderer func_78789_a(float x, float y, float z, int w, int h, int d) {
        func_78790_a(x, y, z, w, h, d, 0.0F);
        return this;
    }

    /** setRotationPoint */
    public void func_78793_a(float x, float y, float z) {
        rotationPointX = x;
        rotationPointY = y;
        rotationPointZ = z;
    }

    /** addChild */
    public void func_78792_a(ModelRenderer child) {
        if (childModels == null) childModels = new ArrayList<>();
        childModels.add(child);
    }

    /** render: counts the call and renders the children. */
    public void func_78785_a(float scale) {
        if (!showModel) return;
        renderCount++;
        if (childModels != null) for (ModelRenderer c : childModels) c.func_78785_a(scale);
    }
}
