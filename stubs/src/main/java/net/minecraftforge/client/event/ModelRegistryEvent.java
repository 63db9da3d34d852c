// Stand-in for Forge 1.12.2's ModelRegistryEvent (host stand-in, not the real class): fired once for model registration.
package net.minecraftforge.client.event;

import net.minecraftforge.fml.common.eventhandler.Event;

public class ModelRegistryEvent extends Event {
}
