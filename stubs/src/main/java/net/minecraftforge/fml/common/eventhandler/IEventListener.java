// Stand-in for Forge 1.12.2's IEventListener (host stand-in, not the real class): one handler on the bus.
package net.minecraftforge.fml.common.eventhandler;

public interface IEventListener {
    void invoke(Event event);
}
