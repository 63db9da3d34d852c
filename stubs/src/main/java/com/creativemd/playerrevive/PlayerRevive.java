// Stand-in for the PlayerRevive mod's main class (host stand-in): registers the downed-state handler; load it only when playerrevive should be present.
package com.creativemd.playerrevive;

import com.creativemd.playerrevive.server.ReviveEventServer;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

@Mod(modid = "playerrevive", name = "PlayerRevive", version = "standin")
public class PlayerRevive {
    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        // config/playerrevive.cfg: general/active switches the downed state off, as a server without revive would play
        Configuration config = new Configuration(event.getSuggestedConfigurationFile());
        ReviveEventServer.active = config.getBoolean("active", "general", true, "Players who would die are downed first");
        if (config.hasChanged()) config.save();
        MinecraftForge.EVENT_BUS.register(new ReviveEventServer());
    }
}
