// Stand-in for dojutsu_slot's inventory manager (host stand-in): per-player 4-slot inventories (server, saved with the world) and a client copy.
package com.melbelia.dojutsu_slot.inventory;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.melbelia.dojutsu_slot.DojutsuSlot;
import com.melbelia.dojutsu_slot.network.packet.PacketSyncDojutsuSlot;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.InventoryBasic;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.FMLCommonHandler;

/** Slots: 0 left dojutsu, 1 right dojutsu, 2 left six-tomoe Rinnegan, 3 right six-tomoe Rinnegan. */
public class DojutsuSlotInventoryManager {
    public static final int SLOTS = 4;

    private final Map<UUID, IInventory> client = new HashMap<>();

    /** Server copy, kept in the overworld's saved data; without a running server, the client copy. */
    public IInventory getDojutsuSlotInventory(UUID player) {
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        World world = server == null ? null : server.func_71218_a(0);
        if (world == null) return getDojutsuSlotInventoryClient(player);
        return DojutsuSlotData.get(world).getInventory(player);
    }

    public IInventory getDojutsuSlotInventoryClient(UUID player) {
        return client.computeIfAbsent(player, k -> newInventory());
    }

    /** Host verb: put a stack into one of the player's slots (server copy) and sync it to the client copy. */
    public void setSlot(EntityPlayer player, int slot, ItemStack stack) {
        getDojutsuSlotInventory(player.func_110124_au()).func_70299_a(slot, stack);
        DojutsuSlot.network.sendToAll(new PacketSyncDojutsuSlot(player, slot));
    }

    public static IInventory newInventory() {
        return new InventoryBasic("dojutsu_slot", false, SLOTS);
    }
}
