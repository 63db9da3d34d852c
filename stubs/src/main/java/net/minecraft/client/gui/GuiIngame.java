// Stand-in for Minecraft/Forge 1.12.2's in-game HUD (host stand-in, not the real class): fires the overlay events, draws nothing.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent.ElementType;
import net.minecraftforge.common.MinecraftForge;

public class GuiIngame extends Gui {
    protected final Minecraft mc;

    public GuiIngame(Minecraft mc) {
        this.mc = mc;
    }

    /** renderGameOverlay: the HUD pass; posts Pre/Post for ALL and for the helmet overlay as Forge's HUD does. */
    public void func_175180_a(float partialTicks) {
        ScaledResolution res = new ScaledResolution(mc);
        RenderGameOverlayEvent parent = new RenderGameOverlayEvent(partialTicks, res);
        if (MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Pre(parent, ElementType.ALL))) return;
        if (!MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Pre(parent, ElementType.HELMET))) {
            MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(parent, ElementType.HELMET));
        }
        MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(parent, ElementType.ALL));
    }
}
