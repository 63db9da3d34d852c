// Stand-in for Forge 1.12.2's FMLServerStoppingEvent (host stand-in, not the real class): server lifecycle marker.
package net.minecraftforge.fml.common.event;

public class FMLServerStoppingEvent extends FMLStateEvent {
}
