// Stand-in for Minecraft 1.12.2's Packet (host stand-in, not the real interface): something sent to a client; here packets are only recorded and printed.
package net.minecraft.network;

public interface Packet<T> {
}
