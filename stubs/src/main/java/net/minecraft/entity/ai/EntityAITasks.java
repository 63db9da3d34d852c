// Stand-in for Minecraft 1.12.2's EntityAITasks (host stand-in, not the real class): prioritized task list, run each tick.
package net.minecraft.entity.ai;

import java.util.ArrayList;
import java.util.List;

public class EntityAITasks {
    public static class EntityAITaskEntry {
        public final EntityAIBase field_75733_a;
        public final int field_75731_b;
        public boolean field_188524_c;
        EntityAITaskEntry(int priority, EntityAIBase task) { this.field_75731_b = priority; this.field_75733_a = task; }
    }

    public final List<EntityAITaskEntry> field_75782_a = new ArrayList<>();

    public void func_75776_a(int priority, EntityAIBase task) { field_75782_a.add(new EntityAITaskEntry(priority, task)); }
    public void func_85156_a(EntityAIBase task) { field_75782_a.removeIf(e -> e.field_75733_a == task); }
    /**
     * Priority and mutex bits are ignored and every task is checked each tick, while Minecraft
     * honors both and rechecks only every third tick.
     */
    public void func_75774_a() {
        for (EntityAITaskEntry e : field_75782_a) {
            boolean run = e.field_188524_c ? e.field_75733_a.func_75253_b() : e.field_75733_a.func_75250_a();
            if (run && !e.field_188524_c) e.field_75733_a.func_75249_e();
            if (!run && e.field_188524_c) e.field_75733_a.func_75251_c();
            e.field_188524_c = run;
            if (run) e.field_75733_a.func_75246_d();
        }
    }
}
