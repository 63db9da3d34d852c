// Stand-in for the Naruto mod's ItemSharingan (host stand-in, not the real class): the Sharingan helmet, its colour, Mangekyo flags and tick procedure.
package net.narutomod.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraftforge.common.util.EnumHelper;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.narutomod.creativetab.TabModTab;
import net.narutomod.procedure.ProcedureSharinganHelmetTickEvent;

public class ItemSharingan {
    /** filled when the items are registered (narutomod:sharinganhelmet) */
    @GameRegistry.ObjectHolder("narutomod:sharinganhelmet")
    public static Item helmet = null;

    public static final ItemArmor.ArmorMaterial ENUMA = EnumHelper.addArmorMaterial("SHARINGAN", "narutomod:sharingan_",
            1024, new int[]{2, 5, 6, 10}, 0, null, 5.0F);

    public enum Type { BASE, MANGEKYO, ETERNAL }

    public static Item create() {
        return helmet = new Base(ENUMA).func_77655_b("sharinganhelmet").setRegistryName("narutomod", "sharinganhelmet");
    }

    public static boolean isMangekyo(ItemStack stack) {
        return stack.func_77973_b() instanceof Base && ((Base) stack.func_77973_b()).isMangekyo();
    }

    /** a Sharingan worn down to its last point of durability leaves its wearer blind */
    public static boolean isBlinded(ItemStack stack) {
        return stack.func_77973_b() instanceof Base && stack.func_77984_f() && stack.func_77952_i() >= stack.func_77958_k() - 1;
    }

    public static class Base extends ItemDojutsu.Base {
        public Base(ItemArmor.ArmorMaterial material) {
            super(material);
            this.func_77637_a(TabModTab.tab);
        }

        @Override
        public ItemDojutsu.Type getType() { return ItemDojutsu.Type.SHARINGAN; }

        public Type getSubType() { return Type.BASE; }

        public boolean isMangekyo() { return false; }

        public boolean isEternal() { return false; }

        /** colour of the eye, an RGB int in the stack's tag */
        @Override
        public int func_82814_b(ItemStack stack) {
            NBTTagCompound tag = stack.func_77978_p();
            return tag != null && tag.func_74764_b("color") ? tag.func_74762_e("color") : 0;
        }

        @Override
        public void func_82813_b(ItemStack stack, int color) {
            if (!stack.func_77942_o()) stack.func_77982_d(new NBTTagCompound());
            stack.func_77978_p().func_74768_a("color", color);
        }

        @Override
        public String getArmorTexture(ItemStack stack, net.minecraft.entity.Entity entity, EntityEquipmentSlot slot, String type) {
            return "narutomod:textures/sharinganhelmet.png";
        }

        /** the wearer's Sharingan may react to an attack; true when it handled (cancelled) it */
        public boolean onAttackEvent(LivingAttackEvent event, EntityLivingBase entity, EntityLivingBase attacker) {
            return false;
        }

        @Override
        public void onArmorTick(World world, EntityPlayer entity, ItemStack itemstack) {
            super.onArmorTick(world, entity, itemstack);
            Map<String, Object> dependencies = new HashMap<>();
            dependencies.put("entity", entity);
            dependencies.put("x", (int) entity.field_70165_t);
            dependencies.put("y", (int) entity.field_70163_u);
            dependencies.put("z", (int) entity.field_70161_v);
            dependencies.put("itemstack", itemstack);
            dependencies.put("world", world);
            ProcedureSharinganHelmetTickEvent.executeProcedure(dependencies);
        }
    }
}
