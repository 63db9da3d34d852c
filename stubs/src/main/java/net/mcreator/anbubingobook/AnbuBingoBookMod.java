// Stand-in for the anbubingobook mod's main class (host stand-in): registers its Tracker hook on the event bus.
package net.mcreator.anbubingobook;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

@Mod(modid = "anbubingobook", name = "Anbu Bingo Book", version = "standin")
public class AnbuBingoBookMod {
    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        MinecraftForge.EVENT_BUS.register(new Tracker.PlayerHook());
    }
}
