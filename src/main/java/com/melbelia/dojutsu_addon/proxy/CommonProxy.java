/*
 * Shared startup run on both sides and tied to the three loading phases. Pre-init registers the
 * player dojutsu-state capability with its storage and with a factory that builds a default
 * PlayerDojutsuState. A capability of that type can be attached to players only after this
 * registration. Init puts a new instance of each gameplay event handler on the Forge event bus,
 * and post-init does nothing. The client proxy overrides each phase and calls these through super
 * before its own client-only steps.
 */
package com.melbelia.dojutsu_addon.proxy;

import com.melbelia.dojutsu_addon.capability.DojutsuStateStorage;
import com.melbelia.dojutsu_addon.capability.IPlayerDojutsuState;
import com.melbelia.dojutsu_addon.capability.PlayerDojutsuState;
import com.melbelia.dojutsu_addon.handler.BlindnessPreventionHandler;
import com.melbelia.dojutsu_addon.handler.CapabilityAttachHandler;
import com.melbelia.dojutsu_addon.handler.DojutsuEvolutionHandler;
import com.melbelia.dojutsu_addon.handler.DojutsuStateHandler;
import com.melbelia.dojutsu_addon.handler.EquipmentEventHandler;
import com.melbelia.dojutsu_addon.handler.HelmetEquipHandler;
import com.melbelia.dojutsu_addon.handler.MangekyoRestoreLightHandler;
import com.melbelia.dojutsu_addon.handler.PlayerDataHandler;
import com.melbelia.dojutsu_addon.handler.ReincarnationHandler;
import com.melbelia.dojutsu_addon.handler.RinneganAwakeningHandler;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

/**
 * 通用代理类
 * 提供客户端和服务端共享的初始化逻辑
 */
public class CommonProxy {
    /**
     * 预初始化
     * @param event 预初始化事件
     */
    public void preInit(FMLPreInitializationEvent event) {
        // 注册Capability存储
        CapabilityManager.INSTANCE.register(
            IPlayerDojutsuState.class,
            new DojutsuStateStorage(),
            PlayerDojutsuState::new
        );
    }
    
    /**
     * 初始化
     * @param event 初始化事件
     */
    public void init(FMLInitializationEvent event) {
        // 防盲处理器
        MinecraftForge.EVENT_BUS.register(new BlindnessPreventionHandler());
        // Each handler is a fresh instance registered once. Registering a second instance of the
        // same class would make its subscribed methods run twice for every matching event.
        MinecraftForge.EVENT_BUS.register(new DojutsuEvolutionHandler());
        MinecraftForge.EVENT_BUS.register(new EquipmentEventHandler());
        
        // 转生事件处理器
        MinecraftForge.EVENT_BUS.register(new ReincarnationHandler());

        // 轮回眼觉醒事件处理器
        MinecraftForge.EVENT_BUS.register(new RinneganAwakeningHandler());
        
        // Capability附加事件处理器
        MinecraftForge.EVENT_BUS.register(new CapabilityAttachHandler());
        
        // 头盔装备事件处理器
        MinecraftForge.EVENT_BUS.register(new HelmetEquipHandler());
        
        // 瞳术状态事件处理器
        MinecraftForge.EVENT_BUS.register(new DojutsuStateHandler());
        
        // 万花筒复明处理器
        MinecraftForge.EVENT_BUS.register(new MangekyoRestoreLightHandler());
        
        // 玩家数据处理器
        MinecraftForge.EVENT_BUS.register(new PlayerDataHandler());
    }
    
    /**
     * 后初始化
     * @param event 后初始化事件
     */
    public void postInit(FMLPostInitializationEvent event) {
    }
}
