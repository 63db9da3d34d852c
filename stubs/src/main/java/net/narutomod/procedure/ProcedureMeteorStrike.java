// Stand-in for the Naruto mod's ProcedureMeteorStrike (host stand-in, not the real class): Tengai Shinsei; on key release, pays the Rinnegan's
// chakra and drops a meteor on x,y,z that hurts every creature within 6 blocks.
package net.narutomod.procedure;

import java.util.Map;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.World;
import net.narutomod.Chakra;
import net.narutomod.item.ItemRinnegan;

public class ProcedureMeteorStrike {
    public static final double RANGE = 6.0D;
    public static final float DAMAGE = 30.0F;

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
        double cost = ItemRinnegan.getTengaishinseiChakraUsage(player);
        Chakra.Pathway chakra = Chakra.pathway(player);
        if (chakra.getAmount() < cost) {
            player.func_146105_b(new TextComponentTranslation("chattext.chakra.notenough"), true);
            return;
        }
        chakra.consume(cost);
        int hit = 0;
        AxisAlignedBB box = new AxisAlignedBB(x - RANGE, y - RANGE, z - RANGE, x + RANGE, y + RANGE, z + RANGE);
        for (EntityLivingBase other : world.func_72872_a(EntityLivingBase.class, box)) {
            if (other == player) continue;
            other.func_70097_a(DamageSource.func_76358_a(player), DAMAGE);
            hit++;
        }
        player.func_145747_a(new TextComponentString(String.format("Tengai Shinsei! A meteor falls on %d, %d, %d and hits %d (chakra -%s)",
                (int) x, (int) y, (int) z, hit, cost)));
    }
}
