// Stand-in for the Naruto mod's ProcedureBanShoTenin (host stand-in, not the real class): on key release, pays chakra and pulls the
// looked-at entity (within 30 blocks) to the user.
package net.narutomod.procedure;

import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.TextComponentString;

public class ProcedureBanShoTenin {
    public static final double CHAKRA_USAGE = 50.0D;

    public static void executeProcedure(Map<String, Object> dependencies) {
        EntityPlayer player = ProcedureRinneganHelper.serverPlayer(dependencies, true);
        if (player == null) return;
        RayTraceResult rtr = ProcedureUtils.objectEntityLookingAt(player, 30.0D);
        if (rtr == null || rtr.field_72308_g == null) {
            player.func_146105_b(new TextComponentString("Bansho Ten'in: nothing to pull"), true);
            return;
        }
        if (!ProcedureRinneganHelper.pay(player, CHAKRA_USAGE)) return;
        Entity target = rtr.field_72308_g;
        Vec3d front = player.func_174791_d().func_178787_e(player.func_70040_Z().func_186678_a(1.5D));
        target.func_70107_b(front.field_72450_a, player.field_70163_u, front.field_72449_c);
        player.func_145747_a(new TextComponentString("Bansho Ten'in! " + target.func_70005_c_() + " is pulled in (chakra -" + CHAKRA_USAGE + ")"));
    }
}
