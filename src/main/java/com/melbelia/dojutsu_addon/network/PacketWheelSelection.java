/*
 * Sends a wheel-menu choice, a slot index plus a modifier byte, from client to server. On the
 * server thread the handler passes it to the player's open ContainerWheelMenu.
 */
package com.melbelia.dojutsu_addon.network;

import com.melbelia.dojutsu_addon.inventory.ContainerWheelMenu;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.Container;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketWheelSelection implements IMessage {
    private int selectedIndex;
    private byte modifiers;
    public PacketWheelSelection() {}
    public PacketWheelSelection(int idx, byte mods) { this.selectedIndex = idx; this.modifiers = mods; }
    /**
     * The wire format is a 4-byte int followed by one byte, 5 bytes in all, and both methods must
     * keep that order.
     */
    @Override public void fromBytes(ByteBuf buf) { selectedIndex = buf.readInt(); modifiers = buf.readByte(); }
    @Override public void toBytes(ByteBuf buf) { buf.writeInt(selectedIndex); buf.writeByte(modifiers); }

    public static class Handler implements IMessageHandler<PacketWheelSelection, IMessage> {
        @Override public IMessage onMessage(PacketWheelSelection message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            player.func_71121_q().func_152344_a(() -> {
                Container container = player.field_71070_bA;
                // If the player's current container is anything other than a ContainerWheelMenu
                // when the task runs, the selection is dropped without effect.
                if (container instanceof ContainerWheelMenu) {
                    ((ContainerWheelMenu) container).handleSelection(message.selectedIndex, message.modifiers);
                }
            });
            return null;
        }
    }
}
