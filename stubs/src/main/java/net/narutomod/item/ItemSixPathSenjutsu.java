// Stand-in for the Naruto mod's ItemSixPathSenjutsu (host stand-in, not the real class): the six-paths senjutsu jutsu item (truth-seeking balls).
package net.narutomod.item;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.narutomod.creativetab.TabModTab;
import net.narutomod.entity.EntityTruthSeekerBall;

public class ItemSixPathSenjutsu {
    @GameRegistry.ObjectHolder("narutomod:six_path_senjutsu")
    public static Item block = null;

    /** calls a truth-seeking ball to the user's side */
    public static final ItemJutsu.JutsuEnum TRUTHSEEKERBALL = new ItemJutsu.JutsuEnum(0, "truthseekerball", 'S', 0, 200.0D,
            new ItemJutsu.IJutsuCallback() {
                @Override
                public boolean createJutsu(ItemStack stack, EntityLivingBase entity, float power) {
                    entity.field_70170_p.func_72838_d(new EntityTruthSeekerBall.EntityCustom(entity, 0, stack));
                    if (entity instanceof EntityPlayer)
                        ((EntityPlayer) entity).func_145747_a(new TextComponentString("Truth-seeking ball!"));
                    return true;
                }
            });

    public static Item create() {
        return block = new ItemJutsu.Base(ItemJutsu.JutsuEnum.Type.SENJUTSU, TRUTHSEEKERBALL).func_77637_a(TabModTab.tab)
                .func_77655_b("six_path_senjutsu").setRegistryName("narutomod", "six_path_senjutsu");
    }
}
