// Stand-in for the Naruto mod's ProcedureWhiteZetsuFleshFoodEaten (host stand-in, not the real class): eating White Zetsu flesh makes the worn
// foreign eye the eater's own.
package net.narutomod.procedure;

import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;
import net.narutomod.ElementsNarutomodMod;
import net.narutomod.item.ItemDojutsu;

public class ProcedureWhiteZetsuFleshFoodEaten extends ElementsNarutomodMod.ModElement {
    public ProcedureWhiteZetsuFleshFoodEaten(ElementsNarutomodMod elements, int sortid) {
        super(elements, sortid);
    }

    public static void executeProcedure(Map<String, Object> dependencies) {
        Entity entity = (Entity) dependencies.get("entity");
        World world = (World) dependencies.get("world");
        if (!(entity instanceof EntityLivingBase) || world == null || world.field_72995_K) return;
        EntityLivingBase living = (EntityLivingBase) entity;
        ItemStack helmet = living.func_184582_a(EntityEquipmentSlot.HEAD);
        if (helmet.func_77973_b() instanceof ItemDojutsu.Base) {
            ItemDojutsu.Base dojutsu = (ItemDojutsu.Base) helmet.func_77973_b();
            if (!dojutsu.isOwner(helmet, living)) {
                dojutsu.setOwner(helmet, living);
                if (living instanceof EntityPlayer)
                    ((EntityPlayer) living).func_145747_a(new TextComponentString("The White Zetsu flesh binds the eye to you."));
            }
        }
    }
}
