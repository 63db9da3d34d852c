/*
 * Carries two optional UUIDs and an integer filter mode from server to client for the wheel menu.
 * The handler hands them to GuiHandler as a pending record for client code to pick up later.
 */
package com.melbelia.dojutsu_addon.network;

import com.melbelia.dojutsu_addon.client.GuiHandler;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketSyncWheelData implements IMessage {
    public UUID ownerUUID, awakenerUUID;
    public int filterMode;

    public PacketSyncWheelData() {}
    public PacketSyncWheelData(UUID owner, UUID awakener, int filter) { this.ownerUUID = owner; this.awakenerUUID = awakener; this.filterMode = filter; }

    /**
     * Reads fields in the order toBytes writes them: owner halves, awakener halves, then the int.
     * That is 36 bytes in all, four 8-byte longs plus one 4-byte int.
     */
    @Override public void fromBytes(ByteBuf buf) {
        long oMost = buf.readLong();
        long oLeast = buf.readLong();
        // A null UUID is written as two zero longs, so two zero halves are restored to null rather
        // than to a UUID object.
        this.ownerUUID = (oMost == 0L && oLeast == 0L) ? null : new UUID(oMost, oLeast);
        long aMost = buf.readLong();
        long aLeast = buf.readLong();
        this.awakenerUUID = (aMost == 0L && aLeast == 0L) ? null : new UUID(aMost, aLeast);
        this.filterMode = buf.readInt();
    }

    @Override public void toBytes(ByteBuf buf) {
        buf.writeLong(ownerUUID != null ? ownerUUID.getMostSignificantBits() : 0L);
        buf.writeLong(ownerUUID != null ? ownerUUID.getLeastSignificantBits() : 0L);
        buf.writeLong(awakenerUUID != null ? awakenerUUID.getMostSignificantBits() : 0L);
        buf.writeLong(awakenerUUID != null ? awakenerUUID.getLeastSignificantBits() : 0L);
        buf.writeInt(filterMode);
    }

    public static class Handler implements IMessageHandler<PacketSyncWheelData, IMessage> {
        @Override public IMessage onMessage(PacketSyncWheelData message, MessageContext ctx) {
            // Each packet replaces any earlier pending record, and returning null sends no reply.
            GuiHandler.clientPendingData = new GuiHandler.PendingWheelData(message.ownerUUID, message.awakenerUUID, message.filterMode);
            return null;
        }
    }
}
