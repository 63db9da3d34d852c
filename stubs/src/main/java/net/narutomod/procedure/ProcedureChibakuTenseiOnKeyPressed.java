// Stand-in for the Naruto mod's ProcedureChibakuTenseiOnKeyPressed (host stand-in, not the real class): on key release, pays the Rinnegan's
// Chibaku Tensei chakra and lifts every entity within 15 blocks of x,y,z into the sky.
package net.narutomod.procedure;

import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.World;
import net.narutomod.Chakra;
import net.narutomod.item.ItemRinnegan;

public class ProcedureChibakuTenseiOnKeyPressed {
    public static final double RANGE = 15.0D;

    public static void executeProcedure(Map<String, Object> dependencies) {
        Entity entity = (Entity) dependencies.get("entity");
        boolean is_pressed = Boolean.TRUE.equals(dependencies.get("is_pressed"));
        if (!(entity instanceof EntityPlayer) || is_pressed) return;
        EntityPlayer player = (EntityPlayer) entity;
        World world = player.field_70170_p;
        if (world.field_72995_K) return;
        double x = ProcedureRinneganHelper.num(dependencies, "x", player.field_70165_t);
        double y = ProcedureRinneganHelper.num(dependencies, "y", player.field_70163_u);
        double z = ProcedureRinneganHelper.num(dependencies, "z", player.field_70161_v);
        double cost = ItemRinnegan.getChibaukutenseiChakraUsage(player);
        Chakra.Pathway chakra = Chakra.pathway(player);
        if (chakra.getAmount() < cost) {
            player.func_146105_b(new TextComponentTranslation("chattext.chakra.notenough"), true);
            return;
        }
        chakra.consume(cost);
        int lifted = 0;
        AxisAlignedBB box = new AxisAlignedBB(x - RANGE, y - RANGE, z - RANGE, x + RANGE, y + RANGE, z + RANGE);
        for (Entity other : world.func_72839_b(player, box)) {
            other.func_70107_b(other.field_70165_t, other.field_70163_u + 20.0D, other.field_70161_v);
            lifted++;
        }
        player.func_145747_a(new TextComponentString("Chibaku Tensei! " + lifted + " lifted into the sky (chakra -" + cost + ")"));
    }
}
