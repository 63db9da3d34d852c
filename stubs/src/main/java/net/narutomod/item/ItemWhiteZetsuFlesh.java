// Stand-in for the Naruto mod's White Zetsu flesh food (host stand-in, not the real class): eating it heals and runs its procedure.
package net.narutomod.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.narutomod.creativetab.TabModTab;
import net.narutomod.procedure.ProcedureWhiteZetsuFleshFoodEaten;

public class ItemWhiteZetsuFlesh {
    @GameRegistry.ObjectHolder("narutomod:whitezetsuflesh")
    public static Item block = null;

    public static Item create() {
        return block = new Food().func_77637_a(TabModTab.tab).func_77655_b("whitezetsuflesh").setRegistryName("narutomod", "whitezetsuflesh");
    }

    /** a food: finishing eating it (or using it, eaten at once here) takes one piece, heals 4 and runs the procedure */
    public static class Food extends Item {
        @Override
        public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
            ItemStack stack = player.func_184586_b(hand);
            eat(stack, world, player);
            return new ActionResult<>(EnumActionResult.SUCCESS, stack);
        }

        @Override
        public ItemStack func_77654_b(ItemStack stack, World world, EntityLivingBase entity) {
            if (entity instanceof EntityPlayer) eat(stack, world, (EntityPlayer) entity);
            return stack;
        }

        private static void eat(ItemStack stack, World world, EntityPlayer player) {
            if (world.field_72995_K || stack.func_190926_b()) return;
            if (!player.func_184812_l_()) stack.func_190918_g(1);
            player.func_70691_i(4.0F);
            Map<String, Object> dependencies = new HashMap<>();
            dependencies.put("entity", player);
            dependencies.put("x", (int) player.field_70165_t);
            dependencies.put("y", (int) player.field_70163_u);
            dependencies.put("z", (int) player.field_70161_v);
            dependencies.put("world", world);
            ProcedureWhiteZetsuFleshFoodEaten.executeProcedure(dependencies);
        }
    }
}
