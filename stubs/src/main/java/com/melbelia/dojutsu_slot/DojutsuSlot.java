// Stand-in for the dojutsu_slot mod's main class (host stand-in, not the real mod): slot inventories, sync channel, world-mode setting.
package com.melbelia.dojutsu_slot;

import com.melbelia.dojutsu_slot.inventory.DojutsuSlotInventoryManager;
import com.melbelia.dojutsu_slot.network.packet.PacketSyncDojutsuSlot;
import com.melbelia.dojutsu_slot.util.WorldModeHelper;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;

@Mod(modid = DojutsuSlot.MODID, name = "Dojutsu Slot", version = "standin")
public class DojutsuSlot {
    public static final String MODID = "dojutsu_slot";

    public static final DojutsuSlotInventoryManager invMan = new DojutsuSlotInventoryManager();
    public static SimpleNetworkWrapper network;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        WorldModeHelper.loadConfig(event.getSuggestedConfigurationFile());
        network = NetworkRegistry.INSTANCE.newSimpleChannel(MODID);
        network.registerMessage(PacketSyncDojutsuSlot.Handler.class, PacketSyncDojutsuSlot.class, 0, Side.CLIENT);
        MinecraftForge.EVENT_BUS.register(this);
    }

    /** A joining player's client copy gets all four slots. */
    @SubscribeEvent
    public void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        EntityPlayer player = event.player;
        if (player.field_70170_p.field_72995_K) return;
        for (int slot = 0; slot < DojutsuSlotInventoryManager.SLOTS; slot++) {
            network.sendToAll(new PacketSyncDojutsuSlot(player, slot));
        }
    }
}
