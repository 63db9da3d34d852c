// Stand-in for Forge 1.12.2's ForgeRegistry (host stand-in, not the real class): a registry stored in a vanilla RegistryNamespaced
// (so Item/Block/SoundEvent/Potion lookups see what mods register), with an optional per-entry callback.
package net.minecraftforge.registries;

import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.RegistryNamespaced;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    public interface AddCallback<V> {
        void onAdd(ResourceLocation key, V value);
    }

    private final Class<V> type;
    private final ResourceLocation name;
    private final RegistryNamespaced<ResourceLocation, V> store;
    private final AddCallback<V> callback;

    public ForgeRegistry(Class<V> type, ResourceLocation name, RegistryNamespaced<ResourceLocation, V> store, AddCallback<V> callback) {
        this.type = type;
        this.name = name;
        this.store = store != null ? store : new RegistryNamespaced<ResourceLocation, V>();
        this.callback = callback;
    }

    @Override
    public Class<V> getRegistrySuperType() { return type; }

    @Override
    public ResourceLocation getRegistryName() { return name; }

    @Override
    public void register(V value) {
        if (value == null) throw new NullPointerException("Can't add null-object to the registry " + name);
        ResourceLocation key = nameOf(value);
        if (key == null) throw new NullPointerException("Can't use a null-name for the registry, object " + value);
        V old = store.func_82594_a(key);
        if (old == value) return;
        if (old != null) System.err.println("[Forge] Registry " + name + ": replacing " + key + " (" + old + ") with " + value);
        store.func_82595_a(key, value);
        if (callback != null) callback.onAdd(key, value);
    }

    @Override
    @SafeVarargs
    public final void registerAll(V... values) {
        for (V v : values) register(v);
    }

    /** The entry's registry name: IForgeRegistryEntry, or a public getRegistryName() (SoundEvent stand-in). */
    public static ResourceLocation nameOf(Object value) {
        if (value instanceof IForgeRegistryEntry) return ((IForgeRegistryEntry<?>) value).getRegistryName();
        try {
            Method m = value.getClass().getMethod("getRegistryName");
            return (ResourceLocation) m.invoke(value);
        } catch (Exception e) {
            throw new IllegalArgumentException(value + " has no registry name", e);
        }
    }

    @Override
    public boolean containsKey(ResourceLocation key) { return store.func_148741_d(key); }

    @Override
    public boolean containsValue(V value) { return store.func_177774_c(value) != null; }

    @Override
    public boolean isEmpty() { return store.func_148742_b().isEmpty(); }

    @Override
    public V getValue(ResourceLocation key) { return key == null ? null : store.func_82594_a(key); }

    @Override
    public ResourceLocation getKey(V value) { return store.func_177774_c(value); }

    /**
     * This returns a new modifiable copy, so changing it does not change the registry; Forge
     * returns an unmodifiable view of the keys instead.
     */
    @Override
    public Set<ResourceLocation> getKeys() { return new LinkedHashSet<ResourceLocation>(store.func_148742_b()); }

    @Override
    public List<V> getValues() {
        List<V> out = new ArrayList<V>();
        for (V v : store) out.add(v);
        return out;
    }

    @Override
    public Collection<V> getValuesCollection() { return getValues(); }

    @Override
    public Set<Map.Entry<ResourceLocation, V>> getEntries() {
        Set<Map.Entry<ResourceLocation, V>> out = new LinkedHashSet<Map.Entry<ResourceLocation, V>>();
        for (ResourceLocation k : store.func_148742_b()) out.add(new AbstractMap.SimpleImmutableEntry<ResourceLocation, V>(k, store.func_82594_a(k)));
        return out;
    }

    /** Numeric id of an entry in the backing registry, -1 when absent. */
    public int getID(V value) { return store.func_148757_b(value); }

    public V getValue(int id) { return store.func_148754_a(id); }

    @Override
    public Iterator<V> iterator() { return getValues().iterator(); }

    @Override
    public String toString() { return "ForgeRegistry[" + name + "]"; }
}
