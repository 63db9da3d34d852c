// Stand-in for the Naruto mod's ItemDojutsu (host stand-in, not the real class): the eye helmet base with its owner in item NBT and jutsu-key hooks.
package net.narutomod.item;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.narutomod.procedure.ProcedureUtils;

public class ItemDojutsu {
    public enum Type { SHARINGAN, BYAKUGAN, RINNEGAN, OTHER }

    public abstract static class Base extends ItemArmor {
        public Base(ItemArmor.ArmorMaterial material) {
            super(material, 0, EntityEquipmentSlot.HEAD);
        }

        public abstract Type getType();

        // ---- owner (UUID in the stack's NBT)
        public void setOwner(ItemStack stack, EntityLivingBase entity) {
            ProcedureUtils.setOwnerId(stack, entity.func_110124_au());
            stack.func_77978_p().func_74778_a("ownerName", entity.func_70005_c_());
        }

        public void copyOwner(ItemStack to, ItemStack from) {
            UUID owner = ProcedureUtils.getOwnerId(from);
            if (owner == null) return;
            ProcedureUtils.setOwnerId(to, owner);
            if (from.func_77978_p().func_74764_b("ownerName"))
                to.func_77978_p().func_74778_a("ownerName", from.func_77978_p().func_74779_i("ownerName"));
        }

        public boolean hasOwner(ItemStack stack) {
            return ProcedureUtils.getOwnerId(stack) != null;
        }

        public boolean isOwner(ItemStack stack, EntityLivingBase entity) {
            UUID owner = ProcedureUtils.getOwnerId(stack);
            return owner != null && entity != null && owner.equals(entity.func_110124_au());
        }

        @Nullable
        public UUID getOwnerId(ItemStack stack) {
            return ProcedureUtils.getOwnerId(stack);
        }

        /** the owner when he is in this world, else null */
        @Nullable
        public EntityLivingBase getOwner(ItemStack stack, World world) {
            UUID owner = ProcedureUtils.getOwnerId(stack);
            if (owner == null) return null;
            for (EntityPlayer p : world.field_73010_i) if (owner.equals(p.func_110124_au())) return p;
            return null;
        }

        // ---- ticking while worn: an eye with no owner becomes its first wearer's; the wearer's last worn time is kept
        @Override
        public void onArmorTick(World world, EntityPlayer entity, ItemStack stack) {
            if (!world.field_72995_K && !hasOwner(stack)) setOwner(stack, entity);
            entity.getEntityData().func_74772_a(net.narutomod.NarutomodModVariables.MostRecentWornDojutsuTime, world.func_82737_E());
        }

        // ---- jutsu keys (the Naruto mod's key bindings reach the worn eye through these)
        public boolean onJutsuKey1(boolean is_pressed, ItemStack stack, EntityPlayer entity) { return false; }
        public boolean onJutsuKey2(boolean is_pressed, ItemStack stack, EntityPlayer entity) { return false; }
        public boolean onJutsuKey3(boolean is_pressed, ItemStack stack, EntityPlayer entity) { return false; }
        public boolean onSwitchJutsuKey(boolean is_pressed, ItemStack stack, EntityPlayer entity) { return false; }
        /** extra keys an eye may define (index from 1); none here */
        public void handleCustomKey(int keyIndex, boolean isPressed, ItemStack stack, EntityPlayer entity) {}

        @Override
        public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag) {
            NBTTagCompound tag = stack.func_77978_p();
            if (tag != null && tag.func_74764_b("ownerName"))
                tooltip.add(TextFormatting.GRAY + "Owner: " + tag.func_74779_i("ownerName"));
        }

        @SideOnly(Side.CLIENT)
        private ClientModel.ModelHelmetSnug model;

        @SideOnly(Side.CLIENT)
        @Override
        public ModelBiped getArmorModel(EntityLivingBase living, ItemStack stack, EntityEquipmentSlot slot, ModelBiped defaultModel) {
            if (slot != EntityEquipmentSlot.HEAD) return null;
            if (model == null) model = new ClientModel.ModelHelmetSnug();
            return model;
        }
    }

    @SideOnly(Side.CLIENT)
    public static class ClientModel {
        /** a head-hugging helmet model; highlightHide hides the glowing eye layer (a blinded eye) */
        public static class ModelHelmetSnug extends ModelBiped {
            private boolean highlightHide;

            public ModelHelmetSnug() {
                super(0.0F);
            }

            public boolean isHighlightHidden() { return highlightHide; }
        }
    }
}
