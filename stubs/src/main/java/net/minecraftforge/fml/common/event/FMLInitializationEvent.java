// Stand-in for Forge 1.12.2's FMLInitializationEvent (host stand-in, not the real class): lifecycle marker.
package net.minecraftforge.fml.common.event;

public class FMLInitializationEvent extends FMLStateEvent {
}
