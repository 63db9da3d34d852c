// Stand-in for the Naruto mod's ProcedureBasicNinjaSkills (host stand-in, not the real class): each tick, a crouching ninja on the ground charges chakra.
package net.narutomod.procedure;

import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.narutomod.Chakra;

public class ProcedureBasicNinjaSkills {
    public static final double CHARGE_PER_TICK = 2.0D;

    public static void executeProcedure(Map<String, Object> dependencies) {
        Entity entity = (Entity) dependencies.get("entity");
        if (entity == null) return;
        boolean sneaking = entity.func_70093_af();
        if (!(entity instanceof EntityLivingBase) || entity.field_70170_p.field_72995_K) return;
        boolean charging = sneaking && entity.field_70122_E;
        if (charging) Chakra.pathway((EntityLivingBase) entity).restore(CHARGE_PER_TICK);
        entity.getEntityData().func_74757_a("chakraCharging", charging);
    }
}
