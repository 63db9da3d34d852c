// Stand-in for the Naruto mod's ProcedureOuterPath (host stand-in, not the real class): on key release, pays the Rinnegan's Outer Path chakra
// and restores every player within 20 blocks of x,y,z to full health.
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

public class ProcedureOuterPath {
    public static final double RANGE = 20.0D;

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
        double cost = ItemRinnegan.getOuterPathChakraUsage(player);
        Chakra.Pathway chakra = Chakra.pathway(player);
        if (chakra.getAmount() < cost) {
            player.func_146105_b(new TextComponentTranslation("chattext.chakra.notenough"), true);
            return;
        }
        chakra.consume(cost);
        int restored = 0;
        AxisAlignedBB box = new AxisAlignedBB(x - RANGE, y - RANGE, z - RANGE, x + RANGE, y + RANGE, z + RANGE);
        for (EntityPlayer other : world.func_72872_a(EntityPlayer.class, box)) {
            other.func_70606_j(other.func_110138_aP());
            restored++;
        }
        player.func_145747_a(new TextComponentString("Outer Path: Rinne Tensei! " + restored + " restored (chakra -" + cost + ")"));
    }
}
