/*
 * Client-side startup built on the shared proxy. Each phase first runs the common setup through
 * super, then adds client-only work. Pre-init binds a renderer to the Hagoromo entity. Init
 * prepares and registers the key input handler, the durability shader handler and the key-press
 * handler on the Forge event bus.
 */
package com.melbelia.dojutsu_addon.proxy;

import com.melbelia.dojutsu_addon.client.KeyHandler;
import com.melbelia.dojutsu_addon.entity.EntityOotutukiHagoromo;
import com.melbelia.dojutsu_addon.handler.DurabilityShaderHandler;
import com.melbelia.dojutsu_addon.handler.KeyPressEventHandler;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

/**
 * 客户端代理实现。
 */
public class ClientProxy extends CommonProxy {
    @Override
    public void preInit(FMLPreInitializationEvent event) {
        super.preInit(event);
        // This runs after super.preInit, so the shared capability registration has already
        // happened; the factory builds the entity's renderer through the method reference.
        RenderingRegistry.registerEntityRenderingHandler(EntityOotutukiHagoromo.class, EntityOotutukiHagoromo.EntityOotutukiHagoromoRenderer::new);
    }
    
    @Override
    public void init(FMLInitializationEvent event) {
        super.init(event);

        // 初始化按键处理
        KeyHandler.init();
        // The static init call runs before this instance joins the bus, so its setup is finished
        // before the handler receives any event; the key-press handler below follows the same
        // order.
        MinecraftForge.EVENT_BUS.register(new KeyHandler());

        // 注册耐久度Shader处理器
        MinecraftForge.EVENT_BUS.register(new DurabilityShaderHandler());

        // 技能键切换回原版轮回眼
        KeyPressEventHandler.init();
        MinecraftForge.EVENT_BUS.register(new KeyPressEventHandler());
    }
    
    @Override
    public void postInit(FMLPostInitializationEvent event) {
        super.postInit(event);
    }
}
