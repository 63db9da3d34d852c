// Stand-in for Forge 1.12.2's IMessageHandler (host stand-in, not the real class): handles a received message, optionally replying.
package net.minecraftforge.fml.common.network.simpleimpl;

public interface IMessageHandler<REQ extends IMessage, REPLY extends IMessage> {
    REPLY onMessage(REQ message, MessageContext ctx);
}
