// Stand-in for Forge 1.12.2's CapabilityManager (host stand-in, not the real class): registers capabilities and fills @CapabilityInject targets.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import net.minecraftforge.common.util.EnumHelper;

public enum CapabilityManager {
    INSTANCE;

    private final Map<String, Capability<?>> providers = new HashMap<String, Capability<?>>();
    private final Map<String, List<Object>> pending = new HashMap<String, List<Object>>(); // Field or Method targets
    private final Map<Object, Boolean> scanned = new IdentityHashMap<Object, Boolean>();

    public <T> void register(Class<T> type, Capability.IStorage<T> storage, Callable<? extends T> factory) {
        if (type == null || storage == null || factory == null) throw new IllegalArgumentException("Attempted to register a capability with a null argument");
        String name = type.getName().intern();
        if (providers.containsKey(name)) throw new IllegalArgumentException("Can not register a capability implementation multiple times: " + name);
        Capability<T> cap = new Capability<T>(name, storage, factory);
        providers.put(name, cap);
        List<Object> targets = pending.get(name);
        if (targets != null) {
            for (Object target : targets) inject(target, cap);
        }
    }

    @Deprecated
    public <T> void register(Class<T> type, Capability.IStorage<T> storage, final Class<? extends T> implementation) {
        register(type, storage, new Callable<T>() {
            @Override
            public T call() throws Exception {
                return implementation.newInstance();
            }
        });
    }

    /** host: scan these classes for @CapabilityInject static fields/methods; already registered capabilities are injected now,
     *  the rest when they register. */
    public void injectCapabilities(Collection<Class<?>> classes) {
        // Annotations are read by reflection from the classes handed in; Forge takes them from the
        // annotation table it builds while loading mods.
        for (Class<?> cls : classes) {
            if (scanned.put(cls, Boolean.TRUE) != null) continue;
            List<Object> targets = new ArrayList<Object>();
            try {
                for (Field f : cls.getDeclaredFields()) {
                    // A non-static annotated field or method is skipped without a word; Forge logs
                    // a warning naming it as non-static.
                    if (f.isAnnotationPresent(CapabilityInject.class) && Modifier.isStatic(f.getModifiers())) targets.add(f);
                }
                for (Method m : cls.getDeclaredMethods()) {
                    if (m.isAnnotationPresent(CapabilityInject.class) && Modifier.isStatic(m.getModifiers())
                            && m.getParameterTypes().length == 1 && m.getParameterTypes()[0] == Capability.class) targets.add(m);
                }
            } catch (Throwable t) {
                continue; // class whose members can not be resolved here
            }
            for (Object target : targets) {
                Class<?> wanted = target instanceof Field ? ((Field) target).getAnnotation(CapabilityInject.class).value()
                        : ((Method) target).getAnnotation(CapabilityInject.class).value();
                String name = wanted.getName().intern();
                List<Object> list = pending.get(name);
                if (list == null) pending.put(name, list = new ArrayList<Object>());
                list.add(target);
                Capability<?> cap = providers.get(name);
                if (cap != null) inject(target, cap);
            }
        }
    }

    private static void inject(Object target, Capability<?> cap) {
        try {
            if (target instanceof Field) {
                Field f = (Field) target;
                Class<?> owner = f.getDeclaringClass();
                Class.forName(owner.getName(), true, owner.getClassLoader()); // run <clinit> first, or it would reset the field
                EnumHelper.setFailsafeFieldValue(f, null, cap);
            } else {
                Method m = (Method) target;
                m.setAccessible(true);
                m.invoke(null, cap);
            }
        } catch (Exception e) {
            // A failed injection throws here; Forge logs a warning and carries on with the other
            // targets.
            throw new RuntimeException("Unable to inject capability " + cap.getName() + " into " + target, e);
        }
    }
}
