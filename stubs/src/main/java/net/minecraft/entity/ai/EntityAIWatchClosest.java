// Stand-in for Minecraft 1.12.2's EntityAIWatchClosest (host stand-in, not the real class): turns the entity's head toward the nearest entity of a class.
package net.minecraft.entity.ai;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;

public class EntityAIWatchClosest extends EntityAIBase {
    protected final EntityLiving field_75332_b;
    protected Entity field_75334_a;
    protected final float field_75333_c;
    protected final Class<? extends Entity> field_75329_f;

    public EntityAIWatchClosest(EntityLiving entity, Class<? extends Entity> watchTargetClass, float maxDistance) {
        this.field_75332_b = entity; this.field_75329_f = watchTargetClass; this.field_75333_c = maxDistance;
    }

    /**
     * Minecraft starts this task only with a small random chance (0.02 by default) and limits the
     * look time, while here it starts whenever a target is in range.
     */
    @Override public boolean func_75250_a() {
        field_75334_a = null;
        double best = field_75333_c * (double) field_75333_c;
        for (Entity e : field_75332_b.field_70170_p.field_72996_f) {
            if (e == field_75332_b || !field_75329_f.isInstance(e) || !e.func_70089_S()) continue;
            double d = field_75332_b.func_70068_e(e);
            if (d <= best) { best = d; field_75334_a = e; }
        }
        return field_75334_a != null;
    }
    @Override public void func_75246_d() {
        if (field_75334_a == null) return;
        double dx = field_75334_a.field_70165_t - field_75332_b.field_70165_t;
        double dz = field_75334_a.field_70161_v - field_75332_b.field_70161_v;
        field_75332_b.field_70759_as = (float) (Math.atan2(dz, dx) * 180.0D / Math.PI) - 90.0F;
    }
}
