// Stand-in for Forge 1.12.2's IForgeRegistryEntry (host stand-in, not the real class): an object with a registry name; Impl holds it.
package net.minecraftforge.registries;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.Loader;

public interface IForgeRegistryEntry<V> {
    V setRegistryName(ResourceLocation name);

    @Nullable
    ResourceLocation getRegistryName();

    Class<V> getRegistryType();

    abstract class Impl<T> implements IForgeRegistryEntry<T> {
        private ResourceLocation registryName = null;

        @SuppressWarnings("unchecked")
        public T setRegistryName(String name) {
            if (getRegistryName() != null) {
                throw new IllegalStateException("Attempted to set registry name with existing registry name! New: " + name + " Old: " + getRegistryName());
            }
            this.registryName = qualify(name);
            return (T) this;
        }

        @Override
        public T setRegistryName(ResourceLocation name) {
            return setRegistryName(name.toString());
        }

        public T setRegistryName(String modID, String name) {
            return setRegistryName(modID + ":" + name);
        }

        @Override
        @Nullable
        public ResourceLocation getRegistryName() {
            return registryName;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Class<T> getRegistryType() {
            for (Class<?> c = getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                Type sup = c.getGenericSuperclass();
                if (sup instanceof ParameterizedType && ((ParameterizedType) sup).getRawType() == Impl.class) {
                    Type arg = ((ParameterizedType) sup).getActualTypeArguments()[0];
                    if (arg instanceof Class) return (Class<T>) arg;
                    if (arg instanceof ParameterizedType) return (Class<T>) ((ParameterizedType) arg).getRawType();
                }
            }
            return (Class<T>) getClass();
        }

        /** "x" -> "<active mod>:x" (minecraft when no mod is active), as Forge names entries. */
        static ResourceLocation qualify(String name) {
            // A name that already has a domain is used as it stands; Forge's own prefix check also
            // logs a warning when that domain differs from the active mod's, which this stub
            // leaves out.
            if (name.indexOf(':') >= 0) return new ResourceLocation(name);
            String mod = Loader.instance().activeModId();
            return new ResourceLocation(mod == null ? "minecraft" : mod, name);
        }
    }
}
