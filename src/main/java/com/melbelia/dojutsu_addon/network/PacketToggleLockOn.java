/*
 * Lets a client ask the server to flip the sender's boolean entry shouldTargetLockOnEntity in the
 * player's entity data. The packet carries no payload, so its arrival alone is the request. The
 * handler then syncs the new value back to that same player.
 */
package com.melbelia.dojutsu_addon.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.narutomod.procedure.ProcedureSync;

public class PacketToggleLockOn implements IMessage {
    public PacketToggleLockOn() {}

    @Override 
    public void fromBytes(ByteBuf buf) {}
    
    @Override 
    public void toBytes(ByteBuf buf) {}

    public static class Handler implements IMessageHandler<PacketToggleLockOn, IMessage> {
        @Override 
        public IMessage onMessage(PacketToggleLockOn message, MessageContext ctx) {
            // Grab the player who sent the payload
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            
            // Flip it back over to the server thread!
            player.func_71121_q().func_152344_a(() -> {
                // Each packet inverts whatever value is stored, so two packets in a row bring back
                // the original state.
                boolean current = player.getEntityData().func_74767_n("shouldTargetLockOnEntity");
                boolean next = !current;
                
                // Make sure the client knows the new state
                player.getEntityData().func_74757_a("shouldTargetLockOnEntity", next);
                // Without this sync the client keeps its old copy of the flag, even though the
                // server value has changed.
                ProcedureSync.EntityNBTTag.sendToSelf(player, "shouldTargetLockOnEntity", next);
            });
            
            return null;
        }
    }
}
