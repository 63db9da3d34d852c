// Stand-in for Forge 1.12.2's IMessage (host stand-in, not the real class): a packet that writes/reads itself on a ByteBuf.
package net.minecraftforge.fml.common.network.simpleimpl;

import io.netty.buffer.ByteBuf;

public interface IMessage {
    void fromBytes(ByteBuf buf);

    void toBytes(ByteBuf buf);
}
