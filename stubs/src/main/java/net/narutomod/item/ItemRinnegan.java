// Stand-in for the Naruto mod's ItemRinnegan (host stand-in, not the real class): the Rinnegan helmet (with body and legs), its jutsu costs and keys.
package net.narutomod.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.common.util.EnumHelper;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.narutomod.creativetab.TabModTab;
import net.narutomod.procedure.ProcedureAnimalPath;
import net.narutomod.procedure.ProcedureBanShoTenin;
import net.narutomod.procedure.ProcedureChibakuTenseiOnKeyPressed;
import net.narutomod.procedure.ProcedureMeteorStrike;
import net.narutomod.procedure.ProcedureNarakaPath;
import net.narutomod.procedure.ProcedureOuterPath;
import net.narutomod.procedure.ProcedurePretaPath;
import net.narutomod.procedure.ProcedureShinraTenseiOnKeyPressed;

public class ItemRinnegan {
    @GameRegistry.ObjectHolder("narutomod:rinneganhelmet")
    public static final Item helmet = null;
    @GameRegistry.ObjectHolder("narutomod:rinneganbody")
    public static Item body = null;
    @GameRegistry.ObjectHolder("narutomod:rinneganlegs")
    public static Item legs = null;

    public static final ItemArmor.ArmorMaterial ENUMA = EnumHelper.addArmorMaterial("RINNEGAN", "narutomod:rinnegan_",
            1024, new int[]{2, 5, 6, 15}, 0, null, 5.0F);

    /** what each jutsu costs the Rinnegan's owner; anyone else pays twice as much */
    public static final double SHINRATENSEI_CHAKRA_USAGE = 150.0D;
    public static final double CHIBAKUTENSEI_CHAKRA_USAGE = 2500.0D;
    public static final double TENGAISHINSEI_CHAKRA_USAGE = 1800.0D;
    public static final double NARAKAPATH_CHAKRA_USAGE = 600.0D;
    public static final double OUTERPATH_CHAKRA_USAGE = 2400.0D;
    public static final String RINNESHARINGAN_KEY = "RinnesharinganActivated";

    public static Item[] create() {
        Item helmet = new Base(ENUMA).func_77655_b("rinneganhelmet").setRegistryName("narutomod", "rinneganhelmet");
        body = new Armor(ENUMA, EntityEquipmentSlot.CHEST).func_77655_b("rinneganbody").setRegistryName("narutomod", "rinneganbody");
        legs = new Armor(ENUMA, EntityEquipmentSlot.LEGS).func_77655_b("rinneganlegs").setRegistryName("narutomod", "rinneganlegs");
        return new Item[]{helmet, body, legs};
    }

    public static boolean isRinnesharinganActivated(ItemStack stack) {
        NBTTagCompound tag = stack.func_77978_p();
        return tag != null && tag.func_74767_n(RINNESHARINGAN_KEY);
    }

    public static void setRinnesharinganActivated(ItemStack stack, boolean on) {
        if (!stack.func_77942_o()) stack.func_77982_d(new NBTTagCompound());
        stack.func_77978_p().func_74757_a(RINNESHARINGAN_KEY, on);
    }

    private static double cost(EntityLivingBase entity, double usage) {
        ItemStack head = entity.func_184582_a(EntityEquipmentSlot.HEAD);
        boolean owner = head.func_77973_b() instanceof ItemDojutsu.Base && ((ItemDojutsu.Base) head.func_77973_b()).isOwner(head, entity);
        return owner ? usage : usage * 2.0D;
    }

    public static double getShinratenseiChakraUsage(EntityLivingBase entity) { return cost(entity, SHINRATENSEI_CHAKRA_USAGE); }
    public static double getChibaukutenseiChakraUsage(EntityLivingBase entity) { return cost(entity, CHIBAKUTENSEI_CHAKRA_USAGE); }
    public static double getTengaishinseiChakraUsage(EntityLivingBase entity) { return cost(entity, TENGAISHINSEI_CHAKRA_USAGE); }
    public static double getNarakaPathChakraUsage(EntityLivingBase entity) { return cost(entity, NARAKAPATH_CHAKRA_USAGE); }
    public static double getOuterPathChakraUsage(EntityLivingBase entity) { return cost(entity, OUTERPATH_CHAKRA_USAGE); }

    /** Rinnegan body and legs pieces */
    public static class Armor extends ItemArmor {
        public Armor(ItemArmor.ArmorMaterial material, EntityEquipmentSlot slot) {
            super(material, 0, slot);
            this.func_77637_a(TabModTab.tab);
        }
    }

    public static class Base extends ItemDojutsu.Base {
        public Base(ItemArmor.ArmorMaterial material) {
            super(material);
            this.func_77637_a(TabModTab.tab);
        }

        @Override
        public ItemDojutsu.Type getType() { return ItemDojutsu.Type.RINNEGAN; }

        @Override
        public String getArmorTexture(ItemStack stack, Entity entity, EntityEquipmentSlot slot, String type) {
            return isRinnesharinganActivated(stack) ? "narutomod:textures/rinnesharinganhelmet.png" : "narutomod:textures/rinneganhelmet.png";
        }

        private static Map<String, Object> deps(boolean is_pressed, EntityPlayer entity) {
            Map<String, Object> d = new HashMap<>();
            d.put("is_pressed", is_pressed);
            d.put("entity", entity);
            d.put("world", entity.field_70170_p);
            d.put("x", (int) entity.field_70165_t);
            d.put("y", (int) entity.field_70163_u);
            d.put("z", (int) entity.field_70161_v);
            return d;
        }

        /** key 1: Shinra Tensei */
        @Override
        public boolean onJutsuKey1(boolean is_pressed, ItemStack stack, EntityPlayer entity) {
            ProcedureShinraTenseiOnKeyPressed.executeProcedure(deps(is_pressed, entity));
            return true;
        }

        /** key 2: the path chosen with the switch key (which_path 0-5) */
        @Override
        public boolean onJutsuKey2(boolean is_pressed, ItemStack stack, EntityPlayer entity) {
            int path = stack.func_77942_o() ? (int) stack.func_77978_p().func_74769_h("which_path") : 0;
            Map<String, Object> d = deps(is_pressed, entity);
            switch (path) {
                case 0:
                    if (entity.func_70093_af()) ProcedureMeteorStrike.executeProcedure(d);
                    else ProcedureChibakuTenseiOnKeyPressed.executeProcedure(d);
                    break;
                case 2: ProcedureAnimalPath.executeProcedure(d); break;
                case 3: ProcedurePretaPath.executeProcedure(d); break;
                case 4: ProcedureNarakaPath.executeProcedure(d); break;
                case 5: ProcedureOuterPath.executeProcedure(d); break;
                default: break;
            }
            return true;
        }

        /** key 3: Bansho Ten'in */
        @Override
        public boolean onJutsuKey3(boolean is_pressed, ItemStack stack, EntityPlayer entity) {
            ProcedureBanShoTenin.executeProcedure(deps(is_pressed, entity));
            return true;
        }

        /** switch key: next path on release */
        @Override
        public boolean onSwitchJutsuKey(boolean is_pressed, ItemStack stack, EntityPlayer entity) {
            if (is_pressed) return true;
            if (!stack.func_77942_o()) stack.func_77982_d(new NBTTagCompound());
            int path = ((int) stack.func_77978_p().func_74769_h("which_path") + 1) % 6;
            stack.func_77978_p().func_74780_a("which_path", path);
            if (!entity.field_70170_p.field_72995_K)
                entity.func_146105_b(new TextComponentString("Path " + path), true);
            return true;
        }

        @Override
        public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag) {
            super.func_77624_a(stack, world, tooltip, flag);
            tooltip.add(TextFormatting.ITALIC + "key.mcreator.specialjutsu1" + ": " + TextFormatting.GRAY + "Shinra Tensei");
            tooltip.add(TextFormatting.ITALIC + "key.mcreator.specialjutsu2" + ": " + TextFormatting.GRAY + "Path jutsu");
            tooltip.add(TextFormatting.ITALIC + "key.mcreator.specialjutsu3" + ": " + TextFormatting.GRAY + "Bansho Ten'in");
        }
    }
}
