// Stand-in for Minecraft 1.12.2's RegistryNamespaced (host stand-in, not the real class): keyed registry with numeric ids.
package net.minecraft.util.registry;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

public class RegistryNamespaced<K, V> extends RegistrySimple<K, V> {
    private final Map<V, K> inverse = new IdentityHashMap<>();
    private final Map<V, Integer> ids = new IdentityHashMap<>();
    private final Map<Integer, V> byId = new HashMap<>();
    private int nextId = 0;

    /** register(id, key, value) */
    public void func_177775_a(int id, K key, V value) {
        V old = field_82596_a.get(key);
        if (old != null) { inverse.remove(old); byId.remove(ids.remove(old)); }
        super.func_82595_a(key, value);
        inverse.put(value, key);
        ids.put(value, id);
        byId.put(id, value);
        nextId = Math.max(nextId, id + 1);
    }

    /** putObject: takes the next free id. */
    @Override public void func_82595_a(K key, V value) {
        V old = field_82596_a.get(key);
        func_177775_a(old != null ? ids.get(old) : nextId, key, value);
    }

    /** getNameForObject */
    public K func_177774_c(V value) { return inverse.get(value); }
    /** getIDForObject, -1 when absent */
    public int func_148757_b(V value) { Integer i = ids.get(value); return i == null ? -1 : i; }
    /** getObjectById */
    public V func_148754_a(int id) { return byId.get(id); }
}
