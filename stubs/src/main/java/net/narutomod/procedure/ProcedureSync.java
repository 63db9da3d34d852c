// Stand-in for the Naruto mod's ProcedureSync (host stand-in, not the real class): copies an entity-data tag from the server player to his client.
package net.narutomod.procedure;

import io.netty.buffer.ByteBuf;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.narutomod.NarutomodMod;

public class ProcedureSync {
    public static class EntityNBTTag {
        public static void sendToSelf(EntityPlayerMP player, String key, boolean value) {
            player.getEntityData().func_74757_a(key, value);
            NarutomodMod.PACKET_HANDLER.sendTo(new Message(key, value ? 1.0D : 0.0D, true), player);
        }

        public static void sendToSelf(EntityPlayerMP player, String key, double value) {
            player.getEntityData().func_74780_a(key, value);
            NarutomodMod.PACKET_HANDLER.sendTo(new Message(key, value, false), player);
        }

        public static class Message implements IMessage {
            String key;
            double value;
            boolean isBoolean;

            public Message() {}

            Message(String key, double value, boolean isBoolean) {
                this.key = key;
                this.value = value;
                this.isBoolean = isBoolean;
            }

            @Override
            public void fromBytes(ByteBuf buf) {
                key = ByteBufUtils.readUTF8String(buf);
                isBoolean = buf.readBoolean();
                value = buf.readDouble();
            }

            @Override
            public void toBytes(ByteBuf buf) {
                ByteBufUtils.writeUTF8String(buf, key);
                buf.writeBoolean(isBoolean);
                buf.writeDouble(value);
            }
        }

        /** client side: the tag lands in the client player's entity data */
        public static class ClientHandler implements IMessageHandler<Message, IMessage> {
            @Override
            public IMessage onMessage(Message message, MessageContext ctx) {
                EntityPlayer player = Minecraft.func_71410_x().field_71439_g;
                if (player == null) return null;
                if (message.isBoolean) player.getEntityData().func_74757_a(message.key, message.value != 0.0D);
                else player.getEntityData().func_74780_a(message.key, message.value);
                return null;
            }
        }
    }
}
