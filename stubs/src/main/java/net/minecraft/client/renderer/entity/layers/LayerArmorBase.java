// Stand-in for Minecraft 1.12.2's LayerArmorBase (host stand-in, not the real class): worn armor through each item's armor model.
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.renderer.entity.RenderLivingBase;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;

public abstract class LayerArmorBase<T extends ModelBase> implements LayerRenderer<EntityLivingBase> {
    /** modelLeggings */
    protected T field_177189_c;
    /** modelArmor */
    protected T field_177186_d;
    private final RenderLivingBase<?> renderer;

    public LayerArmorBase(RenderLivingBase<?> renderer) {
        this.renderer = renderer;
        this.func_177177_a();
    }

    /** initArmor */
    protected abstract void func_177177_a();

    @Override
    public void func_177141_a(EntityLivingBase entity, float limbSwing, float limbSwingAmount, float partialTicks,
            float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        EntityEquipmentSlot[] slots = { EntityEquipmentSlot.CHEST, EntityEquipmentSlot.LEGS, EntityEquipmentSlot.FEET,
            EntityEquipmentSlot.HEAD };
        for (EntityEquipmentSlot slot : slots) {
            ItemStack stack = entity.func_184582_a(slot);
            // Any non-empty stack is drawn with every model part shown; the real layer skips
            // stacks that are not armor for that slot and shows only that slot's parts.
            if (stack.func_190926_b()) continue;
            T base = slot == EntityEquipmentSlot.LEGS ? field_177189_c : field_177186_d;
            ModelBase model = base;
            if (base instanceof ModelBiped) {
                ModelBiped custom = stack.func_77973_b().getArmorModel(entity, stack, slot, (ModelBiped) base);
                if (custom != null) model = custom;
            }
            if (model != null) model.func_78088_a(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
        }
    }

    @Override
    public boolean func_177142_b() {
        return false;
    }
}
