// Stand-in for Forge 1.12.2's EntityEntryBuilder (host stand-in, not the real class): builds an EntityEntry from class, id, name, tracking.
package net.minecraftforge.fml.common.registry;

import java.util.function.Function;

import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public final class EntityEntryBuilder<E extends Entity> {
    private Class<? extends E> entity;
    private Function<World, ? extends E> factory;
    private ResourceLocation id;
    private int network = -1;
    private String name;
    private int trackingRange;
    private int trackingUpdateFrequency;
    private boolean trackingVelocityUpdates;

    private EntityEntryBuilder() {
    }

    public static <E extends Entity> EntityEntryBuilder<E> create() {
        return new EntityEntryBuilder<E>();
    }

    @SuppressWarnings("unchecked")
    public <T extends E> EntityEntryBuilder<T> entity(Class<T> entity) {
        this.entity = entity;
        return (EntityEntryBuilder<T>) this;
    }

    public EntityEntryBuilder<E> factory(Function<World, ? extends E> factory) {
        this.factory = factory;
        return this;
    }

    public EntityEntryBuilder<E> id(ResourceLocation id, int network) {
        this.id = id;
        this.network = network;
        return this;
    }

    public EntityEntryBuilder<E> id(String id, int network) {
        return id(new ResourceLocation(id), network);
    }

    public EntityEntryBuilder<E> name(String name) {
        this.name = name;
        return this;
    }

    public EntityEntryBuilder<E> tracker(int range, int updateFrequency, boolean sendVelocityUpdates) {
        this.trackingRange = range;
        this.trackingUpdateFrequency = updateFrequency;
        this.trackingVelocityUpdates = sendVelocityUpdates;
        return this;
    }

    /**
     * This stub only copies the tracker range, update frequency and velocity flag onto the entry's
     * fields, while Forge's built entry also hands them to EntityRegistry once the entry is
     * registered.
     */
    public EntityEntry build() {
        if (entity == null) throw new IllegalStateException("EntityEntryBuilder: no entity class");
        if (id == null) throw new IllegalStateException("EntityEntryBuilder: no id for " + entity.getName());
        if (name == null) throw new IllegalStateException("EntityEntryBuilder: no name for " + id);
        EntityEntry entry = new EntityEntry(entity, name);
        entry.setRegistryName(id);
        entry.setFactory(factory);
        entry.networkId = network;
        entry.trackingRange = trackingRange;
        entry.updateFrequency = trackingUpdateFrequency;
        entry.sendsVelocityUpdates = trackingVelocityUpdates;
        return entry;
    }
}
