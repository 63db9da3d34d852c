// Stand-in for Forge 1.12.2's GameRegistry (host stand-in, not the real class): @ObjectHolder and registry lookup.
package net.minecraftforge.fml.common.registry;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.minecraftforge.registries.GameData;
import net.minecraftforge.registries.IForgeRegistry;

public class GameRegistry {
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.TYPE, ElementType.FIELD})
    public @interface ObjectHolder {
        String value();
    }

    public static <K> IForgeRegistry<K> findRegistry(Class<K> registryType) {
        return GameData.findRegistry(registryType);
    }
}
