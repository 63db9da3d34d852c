// Stand-in for the Naruto mod's ProcedureOuterPath (host stand-in, not the real class): on key release, pays the Rinnegan's Outer Path chakra
// and restores every player within 20 blocks of x,y,z to full health.
package net.narutomod.procedure;

import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.text.TextComponentString;
import net.narutomod.item.ItemRinnegan;

public class ProcedureOuterPath {
    public static final double RANGE = 20.0D;

    public static void executeProcedure(Map<String, Object> dependencies) {
        EntityPlayer player = ProcedureRinneganHelper.serverPlayer(dependencies, true);
        if (player == null) return;
        AxisAlignedBB box = ProcedureRinneganHelper.around(ProcedureRinneganHelper.at(dependencies, player), RANGE);
        double cost = ItemRinnegan.getOuterPathChakraUsage(player);
        if (!ProcedureRinneganHelper.pay(player, cost)) return;
        int restored = 0;
        for (EntityPlayer other : player.field_70170_p.func_72872_a(EntityPlayer.class, box)) {
            other.func_70606_j(other.func_110138_aP());
            restored++;
        }
        player.func_145747_a(new TextComponentString("Outer Path: Rinne Tensei! " + restored + " restored (chakra -" + cost + ")"));
    }
}
