// Stand-in for the Naruto mod's ProcedureKGDistribution (host stand-in, not the real class): hands a player one kekkei genkai eye at random,
// among those he does not have yet (ProcedureUtils' inventory checks).
package net.narutomod.procedure;

import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.narutomod.item.ItemByakugan;
import net.narutomod.item.ItemDojutsu;
import net.narutomod.item.ItemSharingan;

public class ProcedureKGDistribution {
    public static void executeProcedure(Map<String, Object> dependencies) {
        Entity entity = (Entity) dependencies.get("entity");
        if (!(entity instanceof EntityPlayer)) {
            System.err.println("Failed to load dependency entity for procedure KGDistribution!");
            return;
        }
        EntityPlayer player = (EntityPlayer) entity;
        World world = player.field_70170_p;
        if (world.field_72995_K) return;
        java.util.List<Item> choices = new java.util.ArrayList<>();
        if (!ProcedureUtils.hasAnyItemOfSubtype(player, ItemSharingan.Base.class)) choices.add(ItemSharingan.helmet);
        if (!ProcedureUtils.hasItemInInventory(player, ItemByakugan.helmet)) choices.add(ItemByakugan.helmet);
        if (choices.isEmpty()) {
            player.func_145747_a(new TextComponentString(TextFormatting.GRAY + "You already have your kekkei genkai."));
            return;
        }
        Item chosen = choices.get(world.field_73012_v.nextInt(choices.size()));
        ItemStack stack = new ItemStack(chosen, 1);
        if (stack.func_77973_b() instanceof ItemDojutsu.Base) ((ItemDojutsu.Base) stack.func_77973_b()).setOwner(stack, player);
        String name = stack.func_82833_r();
        if (!player.field_71071_by.func_70441_a(stack)) player.func_71019_a(stack, false);
        player.func_145747_a(new TextComponentString(TextFormatting.GOLD + "Your kekkei genkai awakens: " + name));
    }
}
