/*
 * Builds the containers and screens for three GUI ids. Callers store the target UUIDs before
 * opening: on the server in the per-player pending maps, on the client in clientPendingData. Each
 * stored value is consumed once when its GUI is built. The wheel falls back to the opening player
 * when nothing was stored, while the foreign storage opens nothing.
 */
package com.melbelia.dojutsu_addon.client;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.IGuiHandler;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class GuiHandler implements IGuiHandler {

    /**
     * Single client-side slot, read and cleared by the next wheel or foreign-storage open,
     * whichever comes first.
     */
    @SideOnly(Side.CLIENT)
    public static PendingWheelData clientPendingData;

    /**
     * Owner, awakener and filter mode for a wheel menu about to be opened.
     * Pending entries are keyed by the UUID of the player opening the menu.
     */
    public static class PendingWheelData {
        public java.util.UUID ownerUUID;
        public java.util.UUID awakenerUUID;
        public int filterMode;

        public PendingWheelData(java.util.UUID ownerUUID, java.util.UUID awakenerUUID, int filterMode) {
            this.ownerUUID = ownerUUID;
            this.awakenerUUID = awakenerUUID;
            this.filterMode = filterMode;
        }
    }

    /**
     * Keyed by the opening player's UUID; getServerGuiElement removes the entry when it reads it,
     * so each stored entry serves exactly one open.
     */
    public static final java.util.Map<java.util.UUID, PendingWheelData> pendingWheelData = new java.util.HashMap<>();

    /**
     * Stores the awakener and owner UUIDs for foreign dojutsu_addon inventory access.
     * Key: UUID of the player opening the GUI.
     */
    public static class ForeignTargetData {
        public java.util.UUID awakenerUUID;
        public java.util.UUID ownerUUID;

        public ForeignTargetData(java.util.UUID awakener, java.util.UUID owner) {
            this.awakenerUUID = awakener;
            this.ownerUUID = owner;
        }
    }

    /**
     * Same once-only handoff as pendingWheelData, for the foreign storage id.
     */
    public static final java.util.Map<java.util.UUID, ForeignTargetData> pendingForeignTarget = new java.util.HashMap<>();

    /**
     * Ids passed when opening; any other id gets null on both sides.
     */
    public static final int CUSTOM_DOJUTSU_STORAGE_GUI = 0;
    public static final int WHEEL_MENU_GUI = 1;
    public static final int FOREIGN_DOJUTSU_STORAGE_GUI = 2;

    @Override
    public Object getServerGuiElement(int ID, EntityPlayer player, World world, int x, int y, int z) {
        switch (ID) {
            case CUSTOM_DOJUTSU_STORAGE_GUI:
                return new com.melbelia.dojutsu_addon.inventory.ContainerCustomDojutsuStorage(player, world);
            case WHEEL_MENU_GUI:
                // With no stored entry, the player is both owner and awakener, and the z argument
                // supplies the filter mode.
                PendingWheelData data = pendingWheelData.remove(player.func_110124_au());
                if (data == null) data = new PendingWheelData(player.func_110124_au(), player.func_110124_au(), z);
                return new com.melbelia.dojutsu_addon.inventory.ContainerWheelMenu(player, world, data.ownerUUID,
                        data.awakenerUUID, data.filterMode);
            case FOREIGN_DOJUTSU_STORAGE_GUI:
                ForeignTargetData foreign_data = pendingForeignTarget.remove(player.func_110124_au());
                // No stored pair means no container, so the foreign storage does not open.
                if (foreign_data == null) return null;
                return new com.melbelia.dojutsu_addon.inventory.ContainerForeignDojutsuStorage(player, world, foreign_data.awakenerUUID, foreign_data.ownerUUID);
            default:
                return null;
        }
    }

    @Override
    public Object getClientGuiElement(int ID, EntityPlayer player, World world, int x, int y, int z) {
        switch (ID) {
            case CUSTOM_DOJUTSU_STORAGE_GUI:
                // The client builds its own container with the same arguments as the server's
                // case.
                return new com.melbelia.dojutsu_addon.client.GuiCustomDojutsuStorage(
                        new com.melbelia.dojutsu_addon.inventory.ContainerCustomDojutsuStorage(player, world));
            case WHEEL_MENU_GUI:
                PendingWheelData data = clientPendingData;
                // The client fallback leaves the awakener null, unlike the server fallback, which
                // uses the player.
                if (data == null) data = new PendingWheelData(player.func_110124_au(), null, z); // Fallback
                // Cleared right after reading so the next open does not reuse this data.
                clientPendingData = null;
                return new com.melbelia.dojutsu_addon.client.GuiWheelMenu(
                        new com.melbelia.dojutsu_addon.inventory.ContainerWheelMenu(player, world, data.ownerUUID,
                                data.awakenerUUID, data.filterMode));
            case FOREIGN_DOJUTSU_STORAGE_GUI:
                // The pair arrives in clientPendingData (PacketSyncWheelData), as the wheel's does.
                PendingWheelData foreign_data = clientPendingData;
                clientPendingData = null;
                // Returning null here opens no screen.
                if (foreign_data == null) return null;
                return new com.melbelia.dojutsu_addon.client.GuiCustomDojutsuStorage(
                        new com.melbelia.dojutsu_addon.inventory.ContainerForeignDojutsuStorage(player, world, foreign_data.awakenerUUID, foreign_data.ownerUUID));
            default:
                return null;
        }
    }
}
