// Stand-in for Forge 1.12.2's EntityEntry (host stand-in, not the real class): an entity type by registry name, able to create its entity.
package net.minecraftforge.fml.common.registry;

import java.lang.reflect.Constructor;

import java.util.function.Function;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class EntityEntry extends IForgeRegistryEntry.Impl<EntityEntry> {
    private final Class<? extends Entity> cls;
    private final String name;
    private Function<World, ? extends Entity> factory;
    int networkId = -1;
    int trackingRange;
    int updateFrequency;
    boolean sendsVelocityUpdates;

    public EntityEntry(Class<? extends Entity> cls, String name) {
        this.cls = cls;
        this.name = name;
    }

    public Class<? extends Entity> getEntityClass() { return cls; }

    public String getName() { return name; }

    public int getNetworkId() { return networkId; }

    public int getTrackingRange() { return trackingRange; }

    void setFactory(Function<World, ? extends Entity> factory) { this.factory = factory; }

    /** A new entity in this world, from the builder's factory or the class's (World) constructor. */
    public Entity newInstance(World world) {
        if (factory != null) return factory.apply(world);
        try {
            Constructor<? extends Entity> c = cls.getDeclaredConstructor(World.class);
            c.setAccessible(true);
            return c.newInstance(world);
        } catch (Exception e) {
            throw new RuntimeException("Could not create entity " + getRegistryName() + " (" + cls.getName() + ")", e);
        }
    }
}
