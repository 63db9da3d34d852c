/*
 * Forge entry point that wires the add-on into the mod lifecycle. During pre-init it stores the
 * logger, loads the config file and registers network messages before handing off to the
 * side-specific proxy. During init it registers the GUI handler, runs the proxy's init and
 * registers helmet textures, while post-init only forwards to the proxy. Each time a server starts
 * it registers the commands and reloads the reincarnation file. The static logger is shared with
 * the rest of the add-on through getLogger, so it is null until pre-init has run.
 */
package com.melbelia.dojutsu_addon;

import com.melbelia.dojutsu_addon.client.GuiHandler;
import com.melbelia.dojutsu_addon.network.PacketHandler;
import com.melbelia.dojutsu_addon.proxy.CommonProxy;
import com.melbelia.dojutsu_slot.api.texture.DojutsuTextureAPI;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.narutomod.item.ItemRinnegan;

import org.apache.logging.log4j.Logger;

/**
 * 模组主类
 */
@Mod(
    modid = DojutsuAddon.MODID, 
    name = DojutsuAddon.NAME, 
    version = DojutsuAddon.VERSION, 
    acceptedMinecraftVersions = "1.12.2",
    // 关键：声明前置依赖 narutomod 和 dojutsu_slot
    dependencies = "required-after:narutomod;required-after:dojutsu_slot" 
)
public class DojutsuAddon {
    // 基础信息定义
    public static final String MODID = "dojutsu_addon";
    public static final String NAME = "Dojutsu Add-on";
    public static final String VERSION = "0.6.0-beta";

    /**
     * Forge injects ClientProxy on the client and CommonProxy on a dedicated server, so preInit,
     * init and postInit run side-specific code through this one field.
     */
    @SidedProxy(clientSide = "com.melbelia.dojutsu_addon.proxy.ClientProxy", 
                serverSide = "com.melbelia.dojutsu_addon.proxy.CommonProxy")
    public static CommonProxy proxy;

    /**
     * Forge fills this with the single instance it created, which is the same object passed as the
     * mod when the GUI handler is registered in init.
     */
    @Mod.Instance(MODID)
    public static DojutsuAddon instance;

    private static Logger logger;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        // Assigned first because every later log call in this class, and any caller of getLogger,
        // depends on it.
        logger = event.getModLog();
        logger.info("Pre-initializing Dojutsu Add-on...");
        
        logger.info("Checking for Naruto Mod dependency...");
        // Config values are read here, before the proxy's pre-init and before init, so later
        // stages see the loaded settings rather than the field defaults.
        ModConfig.init(event); // 初始化配置
        PacketHandler.registerMessages(MODID); // 注册数据包系统
        proxy.preInit(event); // 执行代理预初始化
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        logger.info("Initializing Dojutsu Add-on...");
        // 注册 GUI 处理器
        NetworkRegistry.INSTANCE.registerGuiHandler(this, new GuiHandler());
        proxy.init(event); 
        // Runs after the proxy's init and calls into the dojutsu_slot texture API, which the
        // required-after entry in the dependencies string makes load before this mod.
        registerDojutsuTextures();
        logger.info("Dojutsu Add-on initialized!");
    }

    @Mod.EventHandler
    public void postInit(FMLPostInitializationEvent event) {
        proxy.postInit(event); // 执行代理后期初始化
    }
    @Mod.EventHandler
    public void serverStarting(FMLServerStartingEvent event) {
        logger.info("Registering commands...");
        
        // 注册指令
        event.registerServerCommand(new com.melbelia.dojutsu_addon.command.CommandOpenEnderChest());
        event.registerServerCommand(new com.melbelia.dojutsu_addon.command.CommandOpenWheelMenu());
        event.registerServerCommand(new com.melbelia.dojutsu_addon.command.CommandAwakeKekkeiGenkai());
        event.registerServerCommand(new com.melbelia.dojutsu_addon.command.NBTCommand());
        event.registerServerCommand(new com.melbelia.dojutsu_addon.command.CommandTestDojutsuNBT());
        event.registerServerCommand(new com.melbelia.dojutsu_addon.command.CommandRemoveDojutsuNBT());
        event.registerServerCommand(new com.melbelia.dojutsu_addon.command.CommandGetDojutsuState());
        event.registerServerCommand(new com.melbelia.dojutsu_addon.command.CommandEvolveMangekyo());
        event.registerServerCommand(new com.melbelia.dojutsu_addon.command.CommandOpenForeignStorage());
        
        // Another save may be open now: its reincarnation file replaces what the last one held.
        com.melbelia.dojutsu_addon.util.ReincarnationFileManager.getInstance().load();
    }
    
    public static Logger getLogger() {
        return logger;
    }
    /**
     * The two registrations below share the name rinnegan_tomoe_helmet and carry opposite
     * predicates, so for any given helmet stack exactly one of them matches. The Rinnegan set
     * matches while Rinnesharingan is off, and the Rinnesharingan set matches while it is on.
     */
    public void registerDojutsuTextures() {
    // 注册插件自带的贴图
        DojutsuAddonTextureConfig.registerTextures();
        
        // 轮回眼头盔：使用 Lambda 表达式 (Predicate) 按状态切换贴图
        DojutsuTextureAPI.registerDojutsuTexture(
                MODID, 
                "rinnegan_tomoe_helmet", 
                "dojutsu_addon:textures/models/armor/rinneganhelmet_tomoe.png",
                "dojutsu_addon:textures/models/armor/rinneganhelmet_tomoe_left.png",
                "dojutsu_addon:textures/models/armor/rinneganhelmet_tomoe_right.png",
                (ItemStack stack) -> !ItemRinnegan.isRinnesharinganActivated(stack)
        );

        // 轮回写轮眼激活时使用的贴图
        DojutsuTextureAPI.registerDojutsuTexture(
                MODID, 
                "rinnegan_tomoe_helmet", // 与上一个使用相同的名字
                "dojutsu_addon:textures/models/armor/rinnesharinganhelmet_tomoe.png",
                "dojutsu_addon:textures/models/armor/rinnesharinganhelmet_tomoe_left.png",
                "dojutsu_addon:textures/models/armor/rinnesharinganhelmet_tomoe_right.png",
                (ItemStack stack) -> ItemRinnegan.isRinnesharinganActivated(stack)
        );
}
}
