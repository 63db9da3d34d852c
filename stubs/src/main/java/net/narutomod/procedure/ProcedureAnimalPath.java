// Stand-in for the Naruto mod's ProcedureAnimalPath (host stand-in, not the real class): on key release, pays chakra and summons a beast
// (said in chat; no creature is modelled).
package net.narutomod.procedure;

import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.text.TextComponentString;

public class ProcedureAnimalPath {
    public static final double CHAKRA_USAGE = 100.0D;

    public static void executeProcedure(Map<String, Object> dependencies) {
        EntityPlayer player = ProcedureRinneganHelper.serverPlayer(dependencies, false);
        if (player == null) return;
        if (ProcedureRinneganHelper.pressed(dependencies)) {
            player.func_146105_b(new TextComponentString("Animal Path: choosing a summon..."), true);
            return;
        }
        if (!ProcedureRinneganHelper.pay(player, CHAKRA_USAGE)) return;
        player.func_145747_a(new TextComponentString("Animal Path: Summoning Jutsu! (chakra -" + CHAKRA_USAGE + ")"));
    }
}
