// Stand-in for Forge 1.12.2's FMLNetworkHandler (host stand-in, not the real class): openGui - the server container from the mod's
// IGuiHandler with a new window id, then the client screen shown on Minecraft for the current client player, filled with the
// container's contents as the window-items packet does.
package net.minecraftforge.fml.common.network.internal;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.Container;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.IGuiHandler;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.relauncher.Side;

public class FMLNetworkHandler {
    public static void openGui(EntityPlayer player, Object mod, int modGuiId, World world, int x, int y, int z) {
        IGuiHandler handler = NetworkRegistry.INSTANCE.getGuiHandler(mod);
        if (handler == null) {
            System.err.println("[Forge] openGui: no GUI handler registered for " + mod);
            return;
        }
        if (player instanceof EntityPlayerMP && (world == null || !world.field_72995_K)) {
            Object element = handler.getServerGuiElement(modGuiId, player, world, x, y, z);
            if (!(element instanceof Container)) return; // no container: nothing opens
            Container container = (Container) element;
            EntityPlayerMP mp = (EntityPlayerMP) player;
            if (mp.field_71070_bA != null) mp.field_71070_bA.func_75134_a(mp); // close what was open
            mp.func_71117_bO();
            int windowId = mp.field_71139_cq;
            container.field_75152_c = windowId;
            player.field_71070_bA = container;
            openOnClient(handler, player, modGuiId, x, y, z, windowId, container);
        } else {
            // client-side call: only the screen
            showScreen(handler.getClientGuiElement(modGuiId, player, world, x, y, z));
        }
    }

    /** What the open-GUI packet does on the client, then the window-items packet: only for the current client player. */
    private static void openOnClient(IGuiHandler handler, EntityPlayer serverPlayer, int modGuiId, int x, int y, int z, int windowId, Container server) {
        Minecraft mc = Minecraft.func_71410_x();
        EntityPlayer client = mc == null ? null : mc.field_71439_g;
        if (client == null || !client.func_110124_au().equals(serverPlayer.func_110124_au())) return;
        Side previous = FMLCommonHandler.instance().setEffectiveSide(Side.CLIENT);
        try {
            Object gui = handler.getClientGuiElement(modGuiId, client, client.field_70170_p, x, y, z);
            if (showScreen(gui) && client.field_71070_bA != null) {
                client.field_71070_bA.field_75152_c = windowId;
                server.func_75142_b();
                if (server.field_75151_b.size() == client.field_71070_bA.field_75151_b.size()) client.field_71070_bA.func_190896_a(server.field_75153_a);
            }
        } finally {
            FMLCommonHandler.instance().setEffectiveSide(previous);
        }
    }

    private static boolean showScreen(Object gui) {
        if (!(gui instanceof GuiScreen)) return false;
        Minecraft mc = Minecraft.func_71410_x();
        if (mc == null) return false;
        mc.func_147108_a((GuiScreen) gui);
        return true;
    }
}
