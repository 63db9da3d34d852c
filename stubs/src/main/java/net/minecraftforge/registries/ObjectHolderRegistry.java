// Stand-in for Forge 1.12.2's ObjectHolderRegistry (host stand-in, not the real class): fills @GameRegistry.ObjectHolder static fields
// from the registries after registration.
package net.minecraftforge.registries;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.util.EnumHelper;
import net.minecraftforge.fml.common.registry.GameRegistry;

public enum ObjectHolderRegistry {
    INSTANCE;

    private static final class Ref {
        final Field field;
        final ResourceLocation name;

        Ref(Field field, ResourceLocation name) {
            this.field = field;
            this.name = name;
        }
    }

    private final List<Ref> refs = new ArrayList<Ref>();

    /** host: scan these classes for class- and field-level @ObjectHolder. */
    public void findObjectHolders(Collection<Class<?>> classes) {
        // Forge reads these annotations from its ASM scan of the mod jars, but this stub reflects
        // over classes that are already loaded, and it silently skips any class whose fields
        // cannot be read.
        for (Class<?> cls : classes) {
            Field[] fields;
            try {
                fields = cls.getDeclaredFields();
            } catch (Throwable t) {
                continue;
            }
            GameRegistry.ObjectHolder classHolder = cls.getAnnotation(GameRegistry.ObjectHolder.class);
            for (Field f : fields) {
                int mod = f.getModifiers();
                if (!Modifier.isStatic(mod)) continue;
                GameRegistry.ObjectHolder holder = f.getAnnotation(GameRegistry.ObjectHolder.class);
                String name;
                if (holder != null) {
                    name = holder.value();
                    if (name.indexOf(':') < 0) {
                        if (classHolder == null) {
                            System.err.println("[Forge] ObjectHolder " + cls.getName() + "." + f.getName() + " has no domain: " + name);
                            continue;
                        }
                        name = classHolder.value() + ":" + name;
                    }
                } else if (classHolder != null && Modifier.isPublic(mod) && Modifier.isFinal(mod)) {
                    name = classHolder.value() + ":" + f.getName().toLowerCase(Locale.ENGLISH);
                } else {
                    continue;
                }
                refs.add(new Ref(f, new ResourceLocation(name)));
            }
        }
    }

    /** host: after the registry events, set each holder field to its registered object (left as is when missing). */
    public void applyObjectHolders() {
        for (Ref ref : refs) {
            IForgeRegistry<?> registry = GameData.findRegistry(ref.field.getType());
            if (registry == null) {
                System.err.println("[Forge] No registry holds " + ref.field.getType().getName() + " for ObjectHolder " + ref.name);
                continue;
            }
            Object value = registry.getValue(ref.name);
            if (value == null) {
                System.err.println("[Forge] Unable to lookup " + ref.name + " for ObjectHolder " + ref.field.getDeclaringClass().getName() + "." + ref.field.getName());
                continue;
            }
            try {
                Class<?> owner = ref.field.getDeclaringClass();
                Class.forName(owner.getName(), true, owner.getClassLoader()); // run <clinit> before setting
                EnumHelper.setFailsafeFieldValue(ref.field, null, value);
            } catch (Exception e) {
                throw new RuntimeException("Unable to set ObjectHolder " + ref.name, e);
            }
        }
    }
}
