// Stand-in for Minecraft 1.12.2's NetHandlerPlayServer (host stand-in, not the real class): the server side of a player's connection; teleports move the player, packets are recorded.
package net.minecraft.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

public class NetHandlerPlayServer {
    public final EntityPlayerMP field_147369_b;
    private final MinecraftServer field_147367_d;
    /** Packets sent to this player, newest last. */
    public final List<Packet<?>> sentPackets = new ArrayList<>();

    public NetHandlerPlayServer(MinecraftServer server, EntityPlayerMP player) {
        this.field_147367_d = server;
        this.field_147369_b = player;
        player.field_71135_a = this;
    }

    /** setPlayerLocation */
    public void func_147364_a(double x, double y, double z, float yaw, float pitch) {
        field_147369_b.func_70012_b(x, y, z, yaw, pitch);
        System.out.println("[teleport] " + field_147369_b.func_70005_c_() + " to " + String.format("%.2f %.2f %.2f", x, y, z));
    }

    public void func_147359_a(Packet<?> packet) {
        sentPackets.add(packet);
        if (sentPackets.size() > 200) sentPackets.remove(0);
    }

    public MinecraftServer getServerForStandin() { return field_147367_d; }
}
