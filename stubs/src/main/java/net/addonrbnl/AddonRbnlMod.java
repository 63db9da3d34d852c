// Stand-in for the addonrbnl mod's main class (host stand-in): registers its eye items' mouse hooks on the event bus.
package net.addonrbnl;

import net.addonrbnl.item.ItemScarletEyes;
import net.addonrbnl.item.ItemSharinganLeft;
import net.addonrbnl.item.ItemSharinganRight;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

@Mod(modid = "addonrbnl", name = "addonrbnl", version = "standin")
public class AddonRbnlMod {
    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        MinecraftForge.EVENT_BUS.register(new ItemScarletEyes.PlayerHook());
        MinecraftForge.EVENT_BUS.register(new ItemSharinganLeft.PlayerHook());
        MinecraftForge.EVENT_BUS.register(new ItemSharinganRight.PlayerHook());
    }
}
