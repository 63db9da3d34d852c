// Stand-in for Minecraft 1.12.2's RenderManager (host stand-in, not the real class): entity class -> renderer map.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.Entity;

public class RenderManager {
    /** entityRenderMap */
    public final Map<Class<? extends Entity>, Render<? extends Entity>> field_78729_o = new HashMap<>();

    /** getEntityClassRenderObject: the renderer for the class or its nearest registered superclass. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> Render<T> func_78715_a(Class<? extends Entity> cls) {
        Render<? extends Entity> r = field_78729_o.get(cls);
        if (r == null && cls != Entity.class && Entity.class.isAssignableFrom(cls.getSuperclass())) {
            r = func_78715_a((Class<? extends Entity>) cls.getSuperclass());
            if (r != null) field_78729_o.put(cls, r);
        }
        return (Render<T>) r;
    }

    /** getEntityRenderObject */
    public <T extends Entity> Render<T> func_78713_a(Entity entity) {
        return func_78715_a(entity.getClass());
    }

    /** Host entry: one frame of the entity's renderer at its own position; false when no renderer is registered. */
    public boolean renderEntity(Entity entity, float partialTicks) {
        Render<Entity> r = func_78713_a(entity);
        if (r == null) return false;
        r.func_76986_a(entity, entity.field_70165_t, entity.field_70163_u, entity.field_70161_v, entity.field_70177_z, partialTicks);
        return true;
    }
}
