// Stand-in for the Naruto mod's ProcedureShinraTenseiOnKeyPressed (host stand-in, not the real class): on key release, pays the Rinnegan's
// Shinra Tensei chakra and pushes every entity within 10 blocks away.
package net.narutomod.procedure;

import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.text.TextComponentString;
import net.narutomod.item.ItemRinnegan;

public class ProcedureShinraTenseiOnKeyPressed {
    public static final double RANGE = 10.0D;

    public static void executeProcedure(Map<String, Object> dependencies) {
        EntityPlayer player = ProcedureRinneganHelper.serverPlayer(dependencies, true);
        if (player == null) return;
        double cost = ItemRinnegan.getShinratenseiChakraUsage(player);
        if (!ProcedureRinneganHelper.pay(player, cost)) return;
        int pushed = 0;
        for (Entity other : player.field_70170_p.func_72839_b(player, player.func_174813_aQ().func_186662_g(RANGE))) {
            double dx = other.field_70165_t - player.field_70165_t, dz = other.field_70161_v - player.field_70161_v;
            double len = Math.max(0.1D, Math.sqrt(dx * dx + dz * dz));
            other.func_70107_b(other.field_70165_t + dx / len * RANGE, other.field_70163_u, other.field_70161_v + dz / len * RANGE);
            other.func_70024_g(dx / len * 2.0D, 0.5D, dz / len * 2.0D);
            pushed++;
        }
        player.func_145747_a(new TextComponentString("Shinra Tensei! " + pushed + " pushed away (chakra -" + cost + ")"));
    }
}
