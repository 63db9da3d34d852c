// Stand-in for the Naruto mod's ProcedureChibakuTenseiOnKeyPressed (host stand-in, not the real class): on key release, pays the Rinnegan's
// Chibaku Tensei chakra and lifts every entity within 15 blocks of x,y,z into the sky.
package net.narutomod.procedure;

import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.text.TextComponentString;
import net.narutomod.item.ItemRinnegan;

public class ProcedureChibakuTenseiOnKeyPressed {
    public static final double RANGE = 15.0D;

    public static void executeProcedure(Map<String, Object> dependencies) {
        EntityPlayer player = ProcedureRinneganHelper.serverPlayer(dependencies, true);
        if (player == null) return;
        AxisAlignedBB box = ProcedureRinneganHelper.around(ProcedureRinneganHelper.at(dependencies, player), RANGE);
        double cost = ItemRinnegan.getChibaukutenseiChakraUsage(player);
        if (!ProcedureRinneganHelper.pay(player, cost)) return;
        int lifted = 0;
        for (Entity other : player.field_70170_p.func_72839_b(player, box)) {
            other.func_70107_b(other.field_70165_t, other.field_70163_u + 20.0D, other.field_70161_v);
            lifted++;
        }
        player.func_145747_a(new TextComponentString("Chibaku Tensei! " + lifted + " lifted into the sky (chakra -" + cost + ")"));
    }
}
