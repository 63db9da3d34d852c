/*
 * Client-to-server request with no payload that opens the dojutsu storage GUI for the sending
 * player. The handler reads the player from the server handler and queues the GUI opening onto the
 * world's thread.
 */
package com.melbelia.dojutsu_addon.network;

import com.melbelia.dojutsu_addon.DojutsuAddon;
import com.melbelia.dojutsu_addon.client.GuiHandler;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * The packet carries no fields, so both serializers do nothing. Its arrival is the whole request.
 */
public class PacketOpenDojutsuStorage implements IMessage {
    
    @Override
    public void fromBytes(ByteBuf buf) {
        // No data to read
    }
    
    @Override
    public void toBytes(ByteBuf buf) {
        // No data to write
    }
    
    public static class Handler implements IMessageHandler<PacketOpenDojutsuStorage, IMessage> {
        @Override
        public IMessage onMessage(PacketOpenDojutsuStorage message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            
            DojutsuAddon.getLogger().info("Received open ender chest packet from player: " + player.func_70005_c_());
            
            // The handler runs on the network thread, so the spectator check and openGui are
            // deferred to the world's thread.
            player.func_71121_q().func_152344_a(() -> {
                // Spectators are turned away with a warning and get no GUI.
                if (player.func_175149_v()) {
                    DojutsuAddon.getLogger().warn("Player is spectator, cannot open GUI");
                    return;
                }
                
                // Open GUI
                DojutsuAddon.getLogger().info("Opening custom ender chest GUI for player: " + player.func_70005_c_());
                // The player's coordinates are cast to int, truncating the fractional part, and
                // passed as the GUI position.
                player.openGui(
                    DojutsuAddon.instance,
                    GuiHandler.CUSTOM_DOJUTSU_STORAGE_GUI, // GUI ID
                    player.field_70170_p,
                    (int) player.field_70165_t,
                    (int) player.field_70163_u,
                    (int) player.field_70161_v
                );
                DojutsuAddon.getLogger().info("GUI opened successfully");
            });
            
            // Returning null sends no reply packet.
            return null;
        }
    }
}
