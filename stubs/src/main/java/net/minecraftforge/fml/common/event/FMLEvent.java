// Stand-in for Forge 1.12.2's FMLEvent (host stand-in, not the real class): base of the mod lifecycle events.
package net.minecraftforge.fml.common.event;

public class FMLEvent {
    public final String description() {
        return getClass().getSimpleName();
    }
}
