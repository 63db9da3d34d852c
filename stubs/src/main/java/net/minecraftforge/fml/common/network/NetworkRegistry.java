// Stand-in for Forge 1.12.2's NetworkRegistry (host stand-in, not the real class): message channels and per-mod GUI handlers.
package net.minecraftforge.fml.common.network;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;

public enum NetworkRegistry {
    INSTANCE;

    public static class TargetPoint {
        public final double x;
        public final double y;
        public final double z;
        public final double range;
        public final int dimension;

        public TargetPoint(int dimension, double x, double y, double z, double range) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.range = range;
            this.dimension = dimension;
        }
    }

    private final Map<String, SimpleNetworkWrapper> channels = new LinkedHashMap<String, SimpleNetworkWrapper>();
    private final Map<Object, IGuiHandler> guiHandlers = new IdentityHashMap<Object, IGuiHandler>();

    /**
     * A name already in use is silently replaced by a new channel here, unlike Forge, which throws
     * a RuntimeException when a channel name is registered twice.
     */
    public SimpleNetworkWrapper newSimpleChannel(String name) {
        SimpleNetworkWrapper channel = new SimpleNetworkWrapper(name);
        channels.put(name, channel);
        return channel;
    }

    public boolean hasChannel(String name) { return channels.containsKey(name); }

    @Nullable
    public SimpleNetworkWrapper getChannel(String name) { return channels.get(name); }

    public void registerGuiHandler(Object mod, IGuiHandler handler) {
        guiHandlers.put(mod, handler);
    }

    /** The handler registered for this mod object (or for the @Mod whose modid is this string). */
    @Nullable
    public IGuiHandler getGuiHandler(Object mod) {
        IGuiHandler h = guiHandlers.get(mod);
        if (h != null || !(mod instanceof String)) return h;
        for (Map.Entry<Object, IGuiHandler> e : guiHandlers.entrySet()) {
            Mod m = e.getKey().getClass().getAnnotation(Mod.class);
            if (m != null && m.modid().equals(mod)) return e.getValue();
        }
        return null;
    }
}
