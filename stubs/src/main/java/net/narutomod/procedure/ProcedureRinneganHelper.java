// Part of the Naruto mod stand-in (host stand-in, not a class of the real mod): the jutsu procedures' shared prologue (who runs it,
// where, paying its chakra).
package net.narutomod.procedure;

import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.TextComponentTranslation;
import net.narutomod.Chakra;

final class ProcedureRinneganHelper {
    private ProcedureRinneganHelper() {}

    static boolean pressed(Map<String, Object> dependencies) {
        return Boolean.TRUE.equals(dependencies.get("is_pressed"));
    }

    /** the dependencies' player on the server side (with onRelease, only once the key is let go), else null */
    @Nullable
    static EntityPlayer serverPlayer(Map<String, Object> dependencies, boolean onRelease) {
        Entity entity = (Entity) dependencies.get("entity");
        if (!(entity instanceof EntityPlayer) || onRelease && pressed(dependencies) || entity.field_70170_p.field_72995_K) return null;
        return (EntityPlayer) entity;
    }

    /** the dependencies' x, y, z; the entity's own where one is missing */
    static Vec3d at(Map<String, Object> dependencies, Entity entity) {
        return new Vec3d(num(dependencies, "x", entity.field_70165_t), num(dependencies, "y", entity.field_70163_u),
                num(dependencies, "z", entity.field_70161_v));
    }

    private static double num(Map<String, Object> dependencies, String key, double fallback) {
        Object o = dependencies.get(key);
        return o instanceof Number ? ((Number) o).doubleValue() : fallback;
    }

    /** the box reaching range blocks from c every way */
    static AxisAlignedBB around(Vec3d c, double range) {
        return new AxisAlignedBB(c.field_72450_a, c.field_72448_b, c.field_72449_c, c.field_72450_a, c.field_72448_b, c.field_72449_c)
                .func_186662_g(range);
    }

    /** takes cost from the player's chakra; with too little it takes nothing, says so on the action bar and returns false */
    static boolean pay(EntityPlayer player, double cost) {
        Chakra.Pathway chakra = Chakra.pathway(player);
        if (chakra.getAmount() < cost) {
            player.func_146105_b(new TextComponentTranslation("chattext.chakra.notenough"), true);
            return false;
        }
        chakra.consume(cost);
        return true;
    }
}
