// Stand-in for the Naruto mod's ProcedureNarakaPath (host stand-in, not the real class): on key release, summons the King of Hell (which
// takes its chakra when made).
package net.narutomod.procedure;

import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.text.TextComponentString;
import net.narutomod.Chakra;
import net.narutomod.entity.EntityKingOfHell;

public class ProcedureNarakaPath {
    public static void executeProcedure(Map<String, Object> dependencies) {
        EntityPlayer player = ProcedureRinneganHelper.serverPlayer(dependencies, true);
        if (player == null) return;
        double before = Chakra.pathway(player).getAmount();
        EntityKingOfHell.EntityCustom king = new EntityKingOfHell.EntityCustom(player);
        if (!king.func_70089_S()) return;
        player.field_70170_p.func_72838_d(king);
        player.func_145747_a(new TextComponentString("Naraka Path: the King of Hell appears (chakra -"
                + (before - Chakra.pathway(player).getAmount()) + ")"));
    }
}
