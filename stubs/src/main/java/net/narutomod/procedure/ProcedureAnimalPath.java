// Stand-in for the Naruto mod's ProcedureAnimalPath (host stand-in, not the real class): on key release, pays chakra and summons a beast
// (said in chat; no creature is modelled).
package net.narutomod.procedure;

import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextComponentTranslation;
import net.narutomod.Chakra;

public class ProcedureAnimalPath {
    public static final double CHAKRA_USAGE = 100.0D;

    public static void executeProcedure(Map<String, Object> dependencies) {
        Entity entity = (Entity) dependencies.get("entity");
        boolean is_pressed = Boolean.TRUE.equals(dependencies.get("is_pressed"));
        if (!(entity instanceof EntityPlayer) || entity.field_70170_p.field_72995_K) return;
        EntityPlayer player = (EntityPlayer) entity;
        if (is_pressed) {
            player.func_146105_b(new TextComponentString("Animal Path: choosing a summon..."), true);
            return;
        }
        Chakra.Pathway chakra = Chakra.pathway(player);
        if (chakra.getAmount() < CHAKRA_USAGE) {
            player.func_146105_b(new TextComponentTranslation("chattext.chakra.notenough"), true);
            return;
        }
        chakra.consume(CHAKRA_USAGE);
        player.func_145747_a(new TextComponentString("Animal Path: Summoning Jutsu! (chakra -" + CHAKRA_USAGE + ")"));
    }
}
