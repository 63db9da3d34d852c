// Stand-in for Forge 1.12.2's EntityRegistry (host stand-in, not the real class): entity entry lookups by class.
package net.minecraftforge.fml.common.registry;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityRegistry {
    @Nullable
    public static EntityEntry getEntry(Class<? extends Entity> entity) {
        for (EntityEntry e : ForgeRegistries.ENTITIES.getValues()) {
            if (e.getEntityClass() == entity) return e;
        }
        return null;
    }
}
