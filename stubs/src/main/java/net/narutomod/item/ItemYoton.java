// Stand-in for the Naruto mod's ItemYoton (host stand-in, not the real class): the Yin-release jutsu item, with the Sealing 9D jutsu locked until enabled.
package net.narutomod.item;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.narutomod.creativetab.TabModTab;

public class ItemYoton {
    @GameRegistry.ObjectHolder("narutomod:yoton")
    public static Item block = null;

    /** Sealing jutsu of the Nine Phantom Dragons: says so (plain stand-in) */
    public static final ItemJutsu.JutsuEnum SEALING9D = new ItemJutsu.JutsuEnum(0, "sealing9d", 'S', 1000, 500.0D,
            new ItemJutsu.IJutsuCallback() {
                @Override
                public boolean createJutsu(ItemStack stack, EntityLivingBase entity, float power) {
                    if (entity instanceof EntityPlayer)
                        ((EntityPlayer) entity).func_145747_a(new TextComponentString("Yoton: Sealing Jutsu of the Nine Phantom Dragons!"));
                    return true;
                }
            }).locked();

    public static Item create() {
        return block = new RangedItem(SEALING9D).func_77655_b("yoton").setRegistryName("narutomod", "yoton");
    }

    public static class RangedItem extends ItemJutsu.Base {
        public RangedItem(ItemJutsu.JutsuEnum... list) {
            super(ItemJutsu.JutsuEnum.Type.YOTON, list);
            this.func_77637_a(TabModTab.tab);
        }
    }
}
