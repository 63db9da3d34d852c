// Stand-in for Forge 1.12.2's GameData (host stand-in, not the real class): the known registries, and firing their Register events.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;

public class GameData {
    private static final List<IForgeRegistry<?>> REGISTRIES = new ArrayList<IForgeRegistry<?>>(Arrays.<IForgeRegistry<?>>asList(
            ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS, ForgeRegistries.POTIONS, ForgeRegistries.SOUND_EVENTS, ForgeRegistries.ENTITIES));

    public static List<IForgeRegistry<?>> getRegistries() { return Collections.unmodifiableList(REGISTRIES); }

    /** The registry holding objects of this type (or a supertype of it), null when none. */
    @SuppressWarnings("unchecked")
    public static <T> IForgeRegistry<T> findRegistry(Class<T> type) {
        for (IForgeRegistry<?> r : REGISTRIES) {
            if (r.getRegistrySuperType() == type) return (IForgeRegistry<T>) r;
        }
        for (IForgeRegistry<?> r : REGISTRIES) {
            if (r.getRegistrySuperType().isAssignableFrom(type)) return (IForgeRegistry<T>) r;
        }
        return null;
    }

    /** host: RegistryEvent.Register for blocks, then items, then the rest; each handler sees only its own type. */
    public static void fireRegistryEvents() {
        for (IForgeRegistry<?> r : REGISTRIES) fire(r);
    }

    private static <T> void fire(IForgeRegistry<T> registry) {
        MinecraftForge.EVENT_BUS.post(new RegistryEvent.Register<T>(registry.getRegistryName(), registry));
    }
}
