// Stand-in for the Naruto mod's ProcedurePretaPath (host stand-in, not the real class): while the key is held the Preta Path absorbs chakra
// (a flag in the entity data); on release it ends.
package net.narutomod.procedure;

import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.text.TextComponentString;

public class ProcedurePretaPath {
    public static final String ACTIVE_KEY = "PretaPathActive";

    public static void executeProcedure(Map<String, Object> dependencies) {
        EntityPlayer player = ProcedureRinneganHelper.serverPlayer(dependencies, false);
        if (player == null) return;
        boolean is_pressed = ProcedureRinneganHelper.pressed(dependencies);
        boolean was = player.getEntityData().func_74767_n(ACTIVE_KEY);
        player.getEntityData().func_74757_a(ACTIVE_KEY, is_pressed);
        if (is_pressed && !was) player.func_145747_a(new TextComponentString("Preta Path: absorbing chakra"));
        else if (!is_pressed) player.func_145747_a(new TextComponentString("Preta Path: released"));
    }
}
