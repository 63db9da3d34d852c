// Stand-in for Forge 1.12.2's SimpleNetworkWrapper (host stand-in, not the real class): each message goes through a real ByteBuf
// (discriminator byte + toBytes, then fromBytes into a new instance) to the handler registered for the receiving side; replies go back.
// One JVM: the client is the current Minecraft client player; the server side is its twin in the server's player list.
package net.minecraftforge.fml.common.network.simpleimpl;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.relauncher.Side;

public class SimpleNetworkWrapper {
    private final String channelName;
    private final Map<Integer, Class<? extends IMessage>> types = new HashMap<Integer, Class<? extends IMessage>>();
    private final Map<Class<? extends IMessage>, Integer> discriminators = new HashMap<Class<? extends IMessage>, Integer>();
    private final Map<Integer, IMessageHandler<IMessage, IMessage>> serverHandlers = new HashMap<Integer, IMessageHandler<IMessage, IMessage>>();
    private final Map<Integer, IMessageHandler<IMessage, IMessage>> clientHandlers = new HashMap<Integer, IMessageHandler<IMessage, IMessage>>();

    public SimpleNetworkWrapper(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelName() { return channelName; }

    /** discriminator -> message class, for the host's listing */
    public Map<Integer, Class<? extends IMessage>> getRegisteredMessages() { return new java.util.TreeMap<Integer, Class<? extends IMessage>>(types); }

    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(Class<? extends IMessageHandler<REQ, REPLY>> messageHandler,
            Class<REQ> requestMessageType, int discriminator, Side side) {
        IMessageHandler<REQ, REPLY> handler;
        try {
            Constructor<? extends IMessageHandler<REQ, REPLY>> c = messageHandler.getDeclaredConstructor();
            c.setAccessible(true);
            handler = c.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Could not create message handler " + messageHandler.getName(), e);
        }
        registerMessage(handler, requestMessageType, discriminator, side);
    }

    @SuppressWarnings("unchecked")
    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(IMessageHandler<? super REQ, ? extends REPLY> messageHandler,
            Class<REQ> requestMessageType, int discriminator, Side side) {
        if (discriminator < 0 || discriminator > 255) throw new IllegalArgumentException("Discriminator out of range: " + discriminator);
        Class<? extends IMessage> known = types.get(discriminator);
        if (known != null && known != requestMessageType) {
            throw new IllegalArgumentException("Discriminator " + discriminator + " already used by " + known.getName() + " on channel " + channelName);
        }
        types.put(discriminator, requestMessageType);
        discriminators.put(requestMessageType, discriminator);
        (side == Side.SERVER ? serverHandlers : clientHandlers).put(discriminator, (IMessageHandler<IMessage, IMessage>) messageHandler);
    }

    // ---- sending

    /** Client -> server: handled for the current client player's twin on the server. */
    public void sendToServer(IMessage message) {
        Minecraft mc = Minecraft.func_71410_x();
        EntityPlayer client = mc == null ? null : mc.field_71439_g;
        EntityPlayerMP twin = client == null ? null : serverPlayer(client);
        if (twin == null) {
            System.err.println("[network " + channelName + "] " + message.getClass().getSimpleName() + " dropped: no server player for the client");
            return;
        }
        deliverToServer(message, twin);
    }

    /** Server -> one client: reaches the client only when that player is the current client player. */
    public void sendTo(IMessage message, EntityPlayerMP player) {
        if (player == null || !isClientPlayer(player)) return;
        deliverToClient(message);
    }

    /**
     * Forge sends to every connected player; here only the current client player gets the message,
     * and nothing is sent when there is none.
     */
    public void sendToAll(IMessage message) {
        if (clientPlayer() != null) deliverToClient(message);
    }

    public void sendToAllAround(IMessage message, NetworkRegistry.TargetPoint point) {
        EntityPlayerMP twin = clientTwin(); // one world: the dimension is not checked
        if (twin == null) return;
        double dx = twin.field_70165_t - point.x, dy = twin.field_70163_u - point.y, dz = twin.field_70161_v - point.z;
        if (dx * dx + dy * dy + dz * dz < point.range * point.range) deliverToClient(message);
    }

    /**
     * The point's radius decides here, as in sendToAllAround, whereas Forge sends to the players
     * tracking the chunk at that point and ignores the range.
     */
    public void sendToAllTracking(IMessage message, NetworkRegistry.TargetPoint point) {
        sendToAllAround(message, point);
    }

    public void sendToDimension(IMessage message, int dimensionId) {
        if (clientTwin() != null) deliverToClient(message); // one world
    }

    // ---- delivery

    private void deliverToServer(IMessage message, EntityPlayerMP sender) {
        int disc = discriminatorOf(message);
        IMessageHandler<IMessage, IMessage> handler = serverHandlers.get(disc);
        if (handler == null) {
            System.err.println("[network " + channelName + "] no server handler for " + message.getClass().getName());
            return;
        }
        IMessage received = roundTrip(message, disc);
        // Handlers here run at once on the calling thread, and so does deliverToClient's, unlike
        // Forge, where onMessage runs on the network thread and world changes must be scheduled
        // onto the main thread.
        Side previous = FMLCommonHandler.instance().setEffectiveSide(Side.SERVER);
        IMessage reply;
        try {
            NetHandlerPlayServer connection = sender.field_71135_a != null ? sender.field_71135_a
                    : new NetHandlerPlayServer(sender.field_71133_b, sender);
            reply = handler.onMessage(received, new MessageContext(connection, Side.SERVER));
        } finally {
            FMLCommonHandler.instance().setEffectiveSide(previous);
        }
        if (reply != null) sendTo(reply, sender);
    }

    private void deliverToClient(IMessage message) {
        int disc = discriminatorOf(message);
        IMessageHandler<IMessage, IMessage> handler = clientHandlers.get(disc);
        if (handler == null) {
            System.err.println("[network " + channelName + "] no client handler for " + message.getClass().getName());
            return;
        }
        IMessage received = roundTrip(message, disc);
        Side previous = FMLCommonHandler.instance().setEffectiveSide(Side.CLIENT);
        IMessage reply;
        try {
            reply = handler.onMessage(received, new MessageContext(null, Side.CLIENT));
        } finally {
            FMLCommonHandler.instance().setEffectiveSide(previous);
        }
        if (reply != null) sendToServer(reply);
    }

    private int discriminatorOf(IMessage message) {
        Integer disc = discriminators.get(message.getClass());
        if (disc == null) throw new IllegalArgumentException("Message " + message.getClass().getName() + " is not registered on channel " + channelName);
        return disc;
    }

    /** Encode into a fresh buffer and decode into a new instance, as the wire would. */
    private IMessage roundTrip(IMessage message, int disc) {
        ByteBuf buf = Unpooled.buffer();
        try {
            buf.writeByte(disc);
            message.toBytes(buf);
            int readDisc = buf.readUnsignedByte();
            Class<? extends IMessage> type = types.get(readDisc);
            Constructor<? extends IMessage> c = type.getDeclaredConstructor();
            c.setAccessible(true);
            IMessage copy = c.newInstance();
            copy.fromBytes(buf);
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not decode " + message.getClass().getName() + " (needs a no-argument constructor)", e);
        } finally {
            buf.release();
        }
    }

    // ---- the one client

    private static EntityPlayer clientPlayer() {
        Minecraft mc = Minecraft.func_71410_x();
        return mc == null ? null : mc.field_71439_g;
    }

    private static boolean isClientPlayer(EntityPlayer player) {
        EntityPlayer client = clientPlayer();
        return client != null && client.func_110124_au().equals(player.func_110124_au());
    }

    private static EntityPlayerMP clientTwin() {
        EntityPlayer client = clientPlayer();
        return client == null ? null : serverPlayer(client);
    }

    private static EntityPlayerMP serverPlayer(EntityPlayer player) {
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        if (server == null || server.func_184103_al() == null) return null;
        return server.func_184103_al().func_177451_a(player.func_110124_au());
    }
}
