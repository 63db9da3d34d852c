// Stand-in for Forge 1.12.2's GenericEvent (host stand-in, not the real class): an event carrying a type argument that handlers filter on.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.Type;

public class GenericEvent<T> extends Event {
    private final Class<T> type;

    public GenericEvent() { this.type = null; }

    protected GenericEvent(Class<T> type) { this.type = type; }

    public Type getGenericType() { return type; }
}
