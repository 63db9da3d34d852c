// Stand-in for the Naruto mod's ProcedureMeteorStrike (host stand-in, not the real class): Tengai Shinsei; on key release, pays the Rinnegan's
// chakra and drops a meteor on x,y,z that hurts every creature within 6 blocks.
package net.narutomod.procedure;

import java.util.Map;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.TextComponentString;
import net.narutomod.item.ItemRinnegan;

public class ProcedureMeteorStrike {
    public static final double RANGE = 6.0D;
    public static final float DAMAGE = 30.0F;

    public static void executeProcedure(Map<String, Object> dependencies) {
        EntityPlayer player = ProcedureRinneganHelper.serverPlayer(dependencies, true);
        if (player == null) return;
        Vec3d at = ProcedureRinneganHelper.at(dependencies, player);
        double cost = ItemRinnegan.getTengaishinseiChakraUsage(player);
        if (!ProcedureRinneganHelper.pay(player, cost)) return;
        int hit = 0;
        for (EntityLivingBase other : player.field_70170_p.func_72872_a(EntityLivingBase.class, ProcedureRinneganHelper.around(at, RANGE))) {
            if (other == player) continue;
            other.func_70097_a(DamageSource.func_76358_a(player), DAMAGE);
            hit++;
        }
        player.func_145747_a(new TextComponentString(String.format("Tengai Shinsei! A meteor falls on %d, %d, %d and hits %d (chakra -%s)",
                (int) at.field_72450_a, (int) at.field_72448_b, (int) at.field_72449_c, hit, cost)));
    }
}
