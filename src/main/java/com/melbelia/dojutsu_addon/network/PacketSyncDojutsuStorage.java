/*
 * Carries a dojutsu storage's item array from the server to the client, labelled with a string
 * key. The client handler stores the items in ClientEnderChestCache, then pushes them into an open
 * ContainerWheelMenu. If a different container is open, it parks them in pendingData under the
 * same key for later use.
 */
package com.melbelia.dojutsu_addon.network;

import com.melbelia.dojutsu_addon.client.ClientEnderChestCache;
import com.melbelia.dojutsu_addon.inventory.ContainerWheelMenu;

import io.netty.buffer.ByteBuf;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.inventory.Container;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class PacketSyncDojutsuStorage implements IMessage {
    // pendingData: 当前打开容器未就绪时暂存数据，键为storageKey
    public static final Map<String, ItemStack[]> pendingData = new ConcurrentHashMap<>();

    private String storageKey; // Player UUID or "Awakener:Owner" for foreign storage
    /**
     * Must be non-null before toBytes, which reads its length. Entries are written one by one with
     * writeItemStack.
     */
    private ItemStack[] items;
    
    public PacketSyncDojutsuStorage() {
    }
    
    public PacketSyncDojutsuStorage(String storageKey, ItemStack[] items) {
        this.storageKey = storageKey;
        this.items = items;
    }
    
    // Convenience constructor for owner storage
    public PacketSyncDojutsuStorage(UUID playerUUID, ItemStack[] items) {
        // A bare UUID string, the same form PacketOpenWheelMenu uses for non-foreign storage.
        this.storageKey = playerUUID.toString();
        this.items = items;
    }
    
    @Override
    public void fromBytes(ByteBuf buf) {
        // The wire layout is a UTF-8 key, an int count, and then count item stacks. It must mirror
        // toBytes exactly.
        storageKey = ByteBufUtils.readUTF8String(buf);
        int size = buf.readInt();
        items = new ItemStack[size];
        for (int i = 0; i < size; i++) {
            items[i] = ByteBufUtils.readItemStack(buf);
        }
    }
    
    @Override
    public void toBytes(ByteBuf buf) {
        ByteBufUtils.writeUTF8String(buf, storageKey);
        buf.writeInt(items.length);
        for (ItemStack stack : items) {
            ByteBufUtils.writeItemStack(buf, stack);
        }
    }
    
    public static class Handler implements IMessageHandler<PacketSyncDojutsuStorage, IMessage> {
        @Override
        @SideOnly(Side.CLIENT)
        public IMessage onMessage(PacketSyncDojutsuStorage message, MessageContext ctx) {
            // Deferred to the client main thread, because it touches the client cache, the player
            // and the open container.
            Minecraft.func_71410_x().func_152344_a(() -> {
                // Update client cache
                ClientEnderChestCache.update(message.storageKey, message.items);
                
                // If we have a ContainerWheelMenu open, update it
                EntityPlayerSP player = Minecraft.func_71410_x().field_71439_g;
                // With no client player, only the cache is updated and nothing is parked.
                if (player != null) {
                    Container container = player.field_71070_bA;
                    // Only a ContainerWheelMenu receives the items directly. Any other open
                    // container leaves them in pendingData, where a later packet with the same key
                    // overwrites them.
                    if (container instanceof ContainerWheelMenu) {
                        ((ContainerWheelMenu) container).setSyncedItems(message.items);
                    } else {
                        // 缓存数据以便容器未就绪时稍后应用
                        pendingData.put(message.storageKey, message.items);
                    }
                }
            });
            return null;
        }
    }
}
