// Stand-in for Minecraft 1.12.2's RenderItem (host stand-in, not the real class): item draws are recorded, not drawn.
package net.minecraft.client.renderer;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.item.ItemStack;

public class RenderItem {
    /** zLevel */
    public float field_77023_b;

    /** renderItem(stack, transform) */
    public void func_181564_a(ItemStack stack, ItemCameraTransforms.TransformType transform) {
        if (stack.func_190926_b()) return;
        Gui.record("item " + stack + " " + transform);
    }

    /** renderItemAndEffectIntoGUI */
    public void func_180450_b(ItemStack stack, int x, int y) {
        if (stack.func_190926_b()) return;
        Gui.record("item " + stack + " at " + x + "," + y);
    }

    /** renderItemOverlayIntoGUI */
    public void func_180453_a(FontRenderer font, ItemStack stack, int x, int y, String text) {
    }
}
