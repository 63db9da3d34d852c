/*
 * Creates the mod's network channel and registers each packet type with a numeric discriminator
 * and the side whose handler receives it. The client and the server must both call
 * registerMessages so that their IDs line up. Other code reaches the channel through getInstance,
 * which fails until registration has run.
 */
package com.melbelia.dojutsu_addon.network;

import com.melbelia.dojutsu_addon.DojutsuAddon;

import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;

public class PacketHandler {
    
    /**
     * This is null until registerMessages runs. getInstance checks for that state rather than
     * returning null.
     */
    private static SimpleNetworkWrapper INSTANCE;
    
    public static void registerMessages(String channelName) {
        DojutsuAddon.getLogger().info("Registering network channel: " + channelName);
        // The discriminators 0 to 7 below are sent over the wire, so each packet must keep the
        // same ID and type on both ends. Side.SERVER marks packets handled on the server, and
        // Side.CLIENT marks packets handled on the client.
        INSTANCE = NetworkRegistry.INSTANCE.newSimpleChannel(channelName);
        
        // Register packets with unique IDs

        
        // 客户端 -> 服务端：打开瞳术背包
        INSTANCE.registerMessage(
            PacketOpenDojutsuStorage.Handler.class,
            PacketOpenDojutsuStorage.class,
            0,
            Side.SERVER
        );
        
        // 客户端 -> 服务端：打开轮盘菜单
        INSTANCE.registerMessage(
            PacketOpenWheelMenu.Handler.class,
            PacketOpenWheelMenu.class,
            1,
            Side.SERVER
        );
        
        // 客户端 -> 服务端：轮盘菜单选择
        INSTANCE.registerMessage(
            PacketWheelSelection.Handler.class,
            PacketWheelSelection.class,
            2,
            Side.SERVER
        );
        // 客户端 -> 服务端：六勾玉按键
        INSTANCE.registerMessage(
            PacketSixTomoeKey.Handler.class,
            PacketSixTomoeKey.class,
            3,
            Side.SERVER
        );
        
        // 服务端 -> 客户端：同步瞳术存储物品
        INSTANCE.registerMessage(
            PacketSyncDojutsuStorage.Handler.class,
            PacketSyncDojutsuStorage.class,
            4,
            Side.CLIENT
        );
        
        // 客户端 -> 服务端：切换模式
        INSTANCE.registerMessage(
            PacketSwitchMode.Handler.class,
            PacketSwitchMode.class,
            5,
            Side.SERVER
        );
        
        // 服务端 -> 客户端：同步轮盘数据
        INSTANCE.registerMessage(
            PacketSyncWheelData.Handler.class,
            PacketSyncWheelData.class,
            6,
            Side.CLIENT
        );
        
        // 客户端 -> 服务端：切换锁定模式
        INSTANCE.registerMessage(
            PacketToggleLockOn.Handler.class,
            PacketToggleLockOn.class,
            7,
            Side.SERVER
        );
        
        DojutsuAddon.getLogger().info("Network packets registered successfully");
    }
    
    public static SimpleNetworkWrapper getInstance() {
        // Fails fast if a packet is sent before the channel exists, instead of hitting a null
        // pointer later.
        if (INSTANCE == null) {
            throw new IllegalStateException("PacketHandler not initialized! Call registerMessages first.");
        }
        return INSTANCE;
    }
}
