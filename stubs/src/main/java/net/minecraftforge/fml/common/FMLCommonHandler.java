// Stand-in for Forge 1.12.2's FMLCommonHandler (host stand-in, not the real class): the server instance, sides, and the tick/login/key hooks
// the host calls, each posted on MinecraftForge.EVENT_BUS.
package net.minecraftforge.fml.common;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.EventBus;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;

public class FMLCommonHandler {
    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();

    private MinecraftServer server;
    private Side effectiveSide = Side.SERVER;

    public static FMLCommonHandler instance() { return INSTANCE; }

    /** Same bus as MinecraftForge.EVENT_BUS, as in 1.12. */
    public EventBus bus() { return MinecraftForge.EVENT_BUS; }

    /** The server set by the host, else the one owning the loaded overworld. */
    public MinecraftServer getMinecraftServerInstance() {
        if (server != null) return server;
        WorldServer overworld = DimensionManager.getWorld(0);
        return overworld == null ? null : overworld.func_73046_m();
    }

    // host: the running integrated server (null when stopped)
    public void setMinecraftServerInstance(MinecraftServer server) { this.server = server; }

    /** The physical side: single player runs a client. */
    public Side getSide() { return Side.CLIENT; }

    /** The logical side of the code running now (host and network code switch it). */
    public Side getEffectiveSide() { return effectiveSide; }

    public Side setEffectiveSide(Side side) {
        Side previous = effectiveSide;
        effectiveSide = side;
        return previous;
    }

    public void onPlayerPreTick(EntityPlayer player) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
    }

    public void onPlayerPostTick(EntityPlayer player) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
    }

    public void onPreServerTick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
    }

    public void onPostServerTick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    public void onPreClientTick() {
        postOnClient(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
    }

    public void onPostClientTick() {
        postOnClient(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    public void firePlayerLoggedIn(EntityPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public void firePlayerLoggedOut(EntityPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
    }

    public void firePlayerRespawnEvent(EntityPlayer player, boolean endConquered) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, endConquered));
    }

    public void firePlayerChangedDimensionEvent(EntityPlayer player, int fromDim, int toDim) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player, fromDim, toDim));
    }

    public void fireKeyInput() {
        postOnClient(new InputEvent.KeyInputEvent());
    }

    public void fireMouseInput() {
        postOnClient(new InputEvent.MouseInputEvent());
    }

    private void postOnClient(net.minecraftforge.fml.common.eventhandler.Event event) {
        Side previous = setEffectiveSide(Side.CLIENT);
        try {
            MinecraftForge.EVENT_BUS.post(event);
        } finally {
            setEffectiveSide(previous);
        }
    }
}
