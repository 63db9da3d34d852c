// Stand-in for Forge 1.12.2's EventBus (host stand-in, not the real class): reflective dispatch to @SubscribeEvent methods,
// by priority, honouring cancel/receiveCanceled and GenericEvent type arguments.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.Mod;

public class EventBus {
    private static final class Listener implements IEventListener {
        final Object target;      // owning object (instance or Class)
        final Object receiver;    // null for static methods
        final Method method;
        final Class<?> eventType;
        final Type genericFilter; // null = any
        final EventPriority priority;
        final boolean receiveCanceled;
        final String owner;

        Listener(Object target, Object receiver, Method method, String owner) {
            this.target = target;
            this.receiver = receiver;
            this.method = method;
            this.eventType = method.getParameterTypes()[0];
            SubscribeEvent sub = method.getAnnotation(SubscribeEvent.class);
            this.priority = sub.priority();
            this.receiveCanceled = sub.receiveCanceled();
            this.owner = owner;
            Type filter = null;
            if (GenericEvent.class.isAssignableFrom(eventType)) {
                Type p = method.getGenericParameterTypes()[0];
                if (p instanceof ParameterizedType) {
                    Type arg = ((ParameterizedType) p).getActualTypeArguments()[0];
                    if (arg instanceof ParameterizedType) arg = ((ParameterizedType) arg).getRawType();
                    if (!(arg instanceof WildcardType)) filter = arg;
                }
            }
            this.genericFilter = filter;
        }

        boolean accepts(Event event) {
            if (!eventType.isInstance(event)) return false;
            if (event.isCanceled() && !receiveCanceled) return false;
            if (genericFilter != null) {
                return genericFilter.equals(((GenericEvent<?>) event).getGenericType());
            }
            return true;
        }

        @Override
        public void invoke(Event event) {
            try {
                method.invoke(receiver, event);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                System.err.println("Exception caught during firing event " + event.getClass().getName() + " in "
                        + method.getDeclaringClass().getName() + "." + method.getName() + ": " + cause);
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                if (cause instanceof Error) throw (Error) cause;
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();
    private final Map<Object, Boolean> registered = new IdentityHashMap<Object, Boolean>();

    /** host: what is registered (handler classes, or the objects' classes). */
    public List<Class<?>> getRegisteredClasses() {
        List<Class<?>> out = new ArrayList<Class<?>>();
        for (Object t : registered.keySet()) out.add(t instanceof Class ? (Class<?>) t : t.getClass());
        return out;
    }

    /** A Class registers its static @SubscribeEvent methods, an instance its instance methods. */
    public void register(Object target) {
        // All declared methods are taken whatever their access, and only superclasses are walked.
        // Forge's bus takes only public methods and also finds the annotation on interfaces. For a
        // Class, it registers only the statics that class declares itself.
        if (target == null || registered.containsKey(target)) return;
        boolean isClass = target instanceof Class;
        Class<?> cls = isClass ? (Class<?>) target : target.getClass();
        String owner = ownerOf(cls);
        List<Listener> found = new ArrayList<Listener>();
        Set<String> seen = new HashSet<String>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (!m.isAnnotationPresent(SubscribeEvent.class)) continue;
                if (Modifier.isStatic(m.getModifiers()) != isClass) continue;
                Class<?>[] params = m.getParameterTypes();
                if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                    throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent but does not take exactly one Event argument");
                }
                if (!seen.add(m.getName() + params[0].getName())) continue; // overridden further down
                m.setAccessible(true);
                found.add(new Listener(target, isClass ? null : target, m, owner));
            }
        }
        registered.put(target, Boolean.TRUE);
        listeners.addAll(found);
    }

    private static String ownerOf(Class<?> cls) {
        Mod.EventBusSubscriber sub = cls.getAnnotation(Mod.EventBusSubscriber.class);
        if (sub != null && !sub.modid().isEmpty()) return sub.modid();
        Mod mod = cls.getAnnotation(Mod.class);
        if (mod != null) return mod.modid();
        return Loader.instance().activeModId();
    }

    public void unregister(Object target) {
        if (registered.remove(target) == null) return;
        List<Listener> gone = new ArrayList<Listener>();
        for (Listener l : listeners) if (l.target == target) gone.add(l);
        listeners.removeAll(gone);
    }

    /** Returns true when the event was cancelled. */
    public boolean post(Event event) {
        Loader loader = Loader.instance();
        for (EventPriority priority : EventPriority.values()) {
            event.setPhase(priority);
            for (Listener l : listeners) {
                if (l.priority != priority || !l.accepts(event)) continue;
                String previous = loader.activeModId();
                if (l.owner != null) loader.setActiveModId(l.owner);
                try {
                    l.invoke(event);
                } finally {
                    loader.setActiveModId(previous);
                }
            }
        }
        return event.isCancelable() && event.isCanceled();
    }
}
