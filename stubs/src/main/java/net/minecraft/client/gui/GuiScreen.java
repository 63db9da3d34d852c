// Stand-in for Minecraft 1.12.2's GuiScreen (host stand-in, not the real class): size, init, mouse/key input, tooltips.
package net.minecraft.client.gui;

import java.io.IOException;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderItem;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.item.ItemStack;

public class GuiScreen extends Gui {
    public Minecraft field_146297_k;
    protected RenderItem field_146296_j;
    public int field_146294_l;
    public int field_146295_m;
    protected FontRenderer field_146289_q;

    /** setWorldAndResolution */
    public void func_146280_a(Minecraft mc, int width, int height) {
        this.field_146297_k = mc;
        this.field_146296_j = mc.func_175599_af();
        this.field_146289_q = mc.field_71466_p;
        this.field_146294_l = width;
        this.field_146295_m = height;
        func_73866_w_();
    }

    /** initGui */
    public void func_73866_w_() {
    }

    /** drawScreen */
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
    }

    /** updateScreen (once per client tick while open) */
    public void func_73876_c() {
    }

    /** mouseClicked */
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
    }

    /** keyTyped: Escape closes the screen. */
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        if (keyCode == 1) {
            field_146297_k.func_147108_a(null);
        }
    }

    /** onGuiClosed */
    public void func_146281_b() {
    }

    /** doesGuiPauseGame */
    public boolean func_73868_f() {
        return true;
    }

    /** drawDefaultBackground */
    public void func_146276_q_() {
        func_73733_a(0, 0, field_146294_l, field_146295_m, 0xC0101010, 0xD0101010);
    }

    /** renderToolTip: the stack's tooltip lines (fires the tooltip event through ItemStack). */
    protected void func_146285_a(ItemStack stack, int x, int y) {
        ITooltipFlag flag = ITooltipFlag.TooltipFlags.NORMAL;
        List<String> lines = stack.func_82840_a(field_146297_k.field_71439_g, flag);
        drawHoveringText(lines, x, y, field_146289_q);
    }

    /** Forge's tooltip drawing: records the lines. */
    public void drawHoveringText(List<String> lines, int x, int y, FontRenderer font) {
        if (lines == null || lines.isEmpty()) return;
        record("tooltip at " + x + "," + y + ": " + String.join(" | ", lines));
    }

    // Host entry points: what a person does with the mouse and keyboard on an open screen.
    public void hostMouseClick(int mouseX, int mouseY, int mouseButton) {
        try {
            func_73864_a(mouseX, mouseY, mouseButton);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void hostKeyTyped(char typedChar, int keyCode) {
        try {
            func_73869_a(typedChar, keyCode);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
