// Stand-in for dojutsu_slot's slot sync packet (host stand-in): carries one slot's stack from the server copy into the client copy.
package com.melbelia.dojutsu_slot.network.packet;

import java.util.UUID;

import com.melbelia.dojutsu_slot.DojutsuSlot;
import com.melbelia.dojutsu_slot.inventory.DojutsuSlotInventoryManager;

import io.netty.buffer.ByteBuf;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketSyncDojutsuSlot implements IMessage {
    private UUID player;
    private int slot;
    private ItemStack stack = ItemStack.field_190927_a;

    public PacketSyncDojutsuSlot() {
    }

    public PacketSyncDojutsuSlot(EntityPlayer player, int slot) {
        this.player = player.func_110124_au();
        this.slot = slot;
        if (slot >= 0 && slot < DojutsuSlotInventoryManager.SLOTS) {
            this.stack = DojutsuSlot.invMan.getDojutsuSlotInventory(this.player).func_70301_a(slot).func_77946_l();
        }
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        player = new UUID(buf.readLong(), buf.readLong());
        slot = buf.readInt();
        stack = ByteBufUtils.readItemStack(buf);
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeLong(player.getMostSignificantBits());
        buf.writeLong(player.getLeastSignificantBits());
        buf.writeInt(slot);
        ByteBufUtils.writeItemStack(buf, stack);
    }

    public static class Handler implements IMessageHandler<PacketSyncDojutsuSlot, IMessage> {
        @Override
        public IMessage onMessage(PacketSyncDojutsuSlot message, MessageContext ctx) {
            if (message.slot < 0 || message.slot >= DojutsuSlotInventoryManager.SLOTS) return null;
            Minecraft.func_71410_x().func_152344_a(() ->
                    DojutsuSlot.invMan.getDojutsuSlotInventoryClient(message.player).func_70299_a(message.slot, message.stack));
            return null;
        }
    }
}
