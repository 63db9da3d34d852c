// Stand-in for the Naruto mod's Mangekyo Sharingan helmet (host stand-in, not the real class): a Sharingan that wears down with each jutsu.
package net.narutomod.item;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraftforge.common.util.EnumHelper;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.narutomod.Chakra;
import net.narutomod.procedure.ProcedureUtils;

public class ItemMangekyoSharingan {
    @GameRegistry.ObjectHolder("narutomod:mangekyosharinganhelmet")
    public static Item helmet = null;

    /** head durability 50 x 11 = 550 */
    public static final ItemArmor.ArmorMaterial ENUMA = EnumHelper.addArmorMaterial("MANGEKYOSHARINGAN", "narutomod:mangekyosharingan_",
            50, new int[]{2, 5, 6, 15}, 0, null, 5.0F);

    public static final double AMATERASU_CHAKRA_USAGE = 100.0D;
    public static final int AMATERASU_WEAR = 25;

    public static Item create() {
        return helmet = new Base(ENUMA).func_77655_b("mangekyosharinganhelmet").setRegistryName("narutomod", "mangekyosharinganhelmet");
    }

    public static class Base extends ItemSharingan.Base {
        public Base(ItemArmor.ArmorMaterial material) {
            super(material);
        }

        @Override public ItemSharingan.Type getSubType() { return ItemSharingan.Type.MANGEKYO; }

        @Override public boolean isMangekyo() { return true; }

        /** Amaterasu on release: burns the looked-at creature; costs chakra and wears the eye (unless eternal) */
        @Override
        public boolean onJutsuKey1(boolean is_pressed, ItemStack stack, EntityPlayer entity) {
            if (is_pressed || entity.field_70170_p.field_72995_K) return true;
            if (ItemSharingan.isBlinded(stack)) {
                entity.func_146105_b(new TextComponentString("Your eyes are blind."), true);
                return true;
            }
            Chakra.Pathway chakra = Chakra.pathway(entity);
            if (chakra.getAmount() < AMATERASU_CHAKRA_USAGE) {
                entity.func_146105_b(new TextComponentTranslation("chattext.chakra.notenough"), true);
                return true;
            }
            chakra.consume(AMATERASU_CHAKRA_USAGE);
            if (!isEternal() && stack.func_77984_f())
                stack.func_77964_b(Math.min(stack.func_77952_i() + AMATERASU_WEAR, stack.func_77958_k() - 1));
            RayTraceResult rtr = ProcedureUtils.objectEntityLookingAt(entity, 30.0D);
            if (rtr != null && rtr.field_72308_g instanceof EntityLivingBase) {
                rtr.field_72308_g.func_70097_a(DamageSource.func_76358_a(entity), 10.0F);
                entity.func_145747_a(new TextComponentString("Amaterasu! " + rtr.field_72308_g.func_70005_c_() + " burns."));
            } else {
                entity.func_145747_a(new TextComponentString("Amaterasu!"));
            }
            return true;
        }
    }
}
