// Stand-in for Minecraft 1.12.2's RegistrySimple (host stand-in, not the real class): a key -> object map.
package net.minecraft.util.registry;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class RegistrySimple<K, V> implements Iterable<V> {
    protected final Map<K, V> field_82596_a = new LinkedHashMap<>();

    /** getObject */
    public V func_82594_a(K key) { return field_82596_a.get(key); }
    /** putObject */
    public void func_82595_a(K key, V value) { field_82596_a.put(key, value); }
    /** getKeys */
    public Set<K> func_148742_b() { return Collections.unmodifiableSet(field_82596_a.keySet()); }
    /** containsKey */
    public boolean func_148741_d(K key) { return field_82596_a.containsKey(key); }
    @Override public Iterator<V> iterator() { return Collections.unmodifiableCollection(field_82596_a.values()).iterator(); }
}
