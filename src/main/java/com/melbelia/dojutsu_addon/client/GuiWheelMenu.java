/*
 * Draws a radial menu of wheel options over a dimmed screen and sends the clicked one to the
 * server. Slot 0 is a text entry, reading 'none', or 'close eyes' when the container is foreign.
 * The container's client options follow around a circle of radius 70. Drawing rebuilds the options
 * list and hovered index every frame for the tooltip, while a click recomputes the same layout on
 * its own, so both loops must change together.
 */
package com.melbelia.dojutsu_addon.client;

import com.melbelia.dojutsu_addon.DojutsuAddon;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class GuiWheelMenu extends GuiContainer {
    private final com.melbelia.dojutsu_addon.inventory.ContainerWheelMenu container;
    private int centerX, centerY;
    /**
     * -1 means nothing is under the mouse; otherwise it holds the wheel index, with 0 for the text
     * entry.
     */
    private int hoveredIndex = -1;
    private final java.util.List<WheelGuiOption> options = new java.util.ArrayList<>();

    private static class WheelGuiOption {
        final com.melbelia.dojutsu_addon.util.DojutsuUtils.WheelOption data;
        final int x, y, width, height;
        final int index;

        WheelGuiOption(com.melbelia.dojutsu_addon.util.DojutsuUtils.WheelOption data, int x, int y, int w, int h,
                int index) {
            this.data = data;
            this.x = x;
            this.y = y;
            this.width = w;
            this.height = h;
            this.index = index;
        }
    }

    public GuiWheelMenu(com.melbelia.dojutsu_addon.inventory.ContainerWheelMenu container) {
        super(container);
        this.container = container;
        // Fixed 200 by 200 area; the init method centres it on screen.
        this.field_146999_f = 200;
        this.field_147000_g = 200;
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        // The wheel's centre is the screen centre, in screen coordinates; positions drawn in the
        // foreground are later shifted by the area's left and top offsets.
        this.centerX = this.field_146294_l / 2;
        this.centerY = this.field_146295_m / 2;

        this.field_147003_i = (this.field_146294_l - this.field_146999_f) / 2;
        this.field_147009_r = (this.field_146295_m - this.field_147000_g) / 2;
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        // Fills the whole screen with translucent black instead of a texture.
        func_73733_a(0, 0, field_146294_l, field_146295_m, 0x80000000, 0x80000000);
    }

    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
        options.clear();
        hoveredIndex = -1;
        java.util.List<com.melbelia.dojutsu_addon.util.DojutsuUtils.WheelOption> items = container.getClientOptions();
        // One extra slot for the text entry, so the angles are split evenly among the items plus
        // one. With 3 items there are 4 slots 90 degrees apart: slot 0 sits at -90 degrees,
        // straight above the centre because screen y grows downward, and slot 1 sits to the right.
        int totalOptions = items.size() + 1;
        float angleStep = 360f / totalOptions;

        for (int i = 0; i < totalOptions; i++) {
            float angle = (float) Math.toRadians((i * angleStep) - 90);
            int radius = 70;
            // Subtracting the area offsets turns the point into foreground-local coordinates, and
            // minus 8 centres a 16-pixel icon on it; e.g. a centre of 240, angle 0 and left offset
            // 140 give x = 240 + 70 - 140 - 8 = 162.
            int x = (int) (centerX + Math.cos(angle) * radius) - field_147003_i - 8;
            int y = (int) (centerY + Math.sin(angle) * radius) - field_147009_r - 8;

            if (i == 0) {
                String noneText = container.isForeign()
                        ? net.minecraft.client.resources.I18n.func_135052_a("gui.dojutsu_addon.wheel.closeeyes")
                        : net.minecraft.client.resources.I18n.func_135052_a("gui.dojutsu_addon.wheel.none");
                int textWidth = field_146289_q.func_78256_a(noneText);
                // Centres the text horizontally on the same point, with a box 10 pixels high whose
                // top sits 4 pixels above the point.
                int textX = x + 8 - textWidth / 2;
                int textY = y + 8 - 4;

                // Hit tests add the offsets back because the mouse position is in screen
                // coordinates.
                boolean isHovered = mouseX >= field_147003_i + textX && mouseX <= field_147003_i + textX + textWidth &&
                        mouseY >= field_147009_r + textY && mouseY <= field_147009_r + textY + 10;

                if (isHovered) {
                    field_146289_q.func_78276_b(noneText, textX, textY, 0xFFFF00);
                    hoveredIndex = 0;
                } else {
                    field_146289_q.func_78276_b(noneText, textX, textY, 0xFFFFFF);
                }
                options.add(new WheelGuiOption(null, textX, textY, textWidth, 10, 0));
            } else {
                com.melbelia.dojutsu_addon.util.DojutsuUtils.WheelOption opt = items.get(i - 1);
                ItemStack stack = opt.display;

                boolean isHovered = mouseX >= field_147003_i + x && mouseX <= field_147003_i + x + 16 &&
                        mouseY >= field_147009_r + y && mouseY <= field_147009_r + y + 16;

                if (isHovered) {
                    func_73734_a(x - 2, y - 2, x + 18, y + 18, 0x80FFFFFF);
                    hoveredIndex = i;
                }

                drawItemStack(stack, x, y);

                // Pair options get a yellow "2" drawn over the lower right of the icon.
                if (opt.type == com.melbelia.dojutsu_addon.util.DojutsuUtils.WheelOption.Type.PAIR) {
                    field_146289_q.func_78276_b("2", x + 10, y + 8, 0xFFFF00);
                }
                options.add(new WheelGuiOption(opt, x, y, 16, 16, i));
            }
        }
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        // Tooltips are drawn after super so they sit above the whole screen.
        super.func_73863_a(mouseX, mouseY, partialTicks);
        if (hoveredIndex != -1) {
            for (WheelGuiOption option : options) {
                if (option.index == hoveredIndex) {
                    // Null data only comes from slot 0, which gets its translated text as the
                    // tooltip instead of an item tooltip.
                    if (option.data != null && option.data.display != null) {
                        func_146285_a(option.data.display, mouseX, mouseY);
                    } else {
                        java.util.List<String> tooltip = new java.util.ArrayList<>();
                        tooltip.add(net.minecraft.client.resources.I18n.func_135052_a(
                                container.isForeign() ? "gui.dojutsu_addon.wheel.closeeyes" : "gui.dojutsu_addon.wheel.none"));
                        drawHoveringText(tooltip, mouseX, mouseY, field_146289_q);
                    }
                    break;
                }
            }
        }
    }

    private void drawItemStack(ItemStack stack, int x, int y) {
        // Render state is prepared before the stack is drawn, and the two 200 values are reset to
        // 0 afterwards, so later drawing is not left in the item-drawing setup.
        net.minecraft.client.renderer.GlStateManager.func_179109_b(0.0F, 0.0F, 32.0F);
        this.field_73735_i = 200.0F;
        this.field_146296_j.field_77023_b = 200.0F;
        net.minecraft.client.renderer.RenderHelper.func_74520_c();
        net.minecraft.client.renderer.GlStateManager.func_179145_e();
        net.minecraft.client.renderer.GlStateManager.func_179091_B();
        this.field_146296_j.func_180450_b(stack, x, y);
        this.field_146296_j.func_180453_a(this.field_146289_q, stack, x, y, null);
        this.field_73735_i = 0.0F;
        this.field_146296_j.field_77023_b = 0.0F;
        net.minecraft.client.renderer.RenderHelper.func_74518_a();
        net.minecraft.client.renderer.GlStateManager.func_179140_f();
    }

    /**
     * Only left clicks select. The layout is recomputed here with the same formulas as drawing,
     * and the first slot whose box holds the mouse wins.
     */
    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws java.io.IOException {
        if (mouseButton == 0) {
            java.util.List<com.melbelia.dojutsu_addon.util.DojutsuUtils.WheelOption> items = container
                    .getClientOptions();
            int totalOptions = items.size() + 1;
            float angleStep = 360f / totalOptions;
            int selectedIndex = -1;
            int radius = 70;

            for (int i = 0; i < totalOptions; i++) {
                float angle = (float) Math.toRadians((i * angleStep) - 90);
                int x = (int) (centerX + Math.cos(angle) * radius) - field_147003_i - 8;
                int y = (int) (centerY + Math.sin(angle) * radius) - field_147009_r - 8;
                boolean hovered;

                if (i == 0) {
                    // Must use the same text as the drawn entry, or the hit box and the visible
                    // label would differ in width.
                    String noneText = net.minecraft.client.resources.I18n.func_135052_a(
                            container.isForeign() ? "gui.dojutsu_addon.wheel.closeeyes" : "gui.dojutsu_addon.wheel.none");
                    int textWidth = field_146289_q.func_78256_a(noneText);
                    int textX = x + 8 - textWidth / 2;
                    int textY = y + 8 - 4;
                    hovered = mouseX >= field_147003_i + textX && mouseX <= field_147003_i + textX + textWidth &&
                            mouseY >= field_147009_r + textY && mouseY <= field_147009_r + textY + 10;
                } else {
                    hovered = mouseX >= field_147003_i + x && mouseX <= field_147003_i + x + 16 &&
                            mouseY >= field_147009_r + y && mouseY <= field_147009_r + y + 16;
                }

                if (hovered) {
                    selectedIndex = i;
                    break;
                }
            }

            if (selectedIndex != -1) {
                // 0 for no modifier, 1 while the left modifier key is held, 2 for the right; left
                // is checked first, so holding both sends 1.
                byte modifiers = 0;
                // A modifier bound to a mouse button has a negative code, which the keyboard state cannot hold.
                if (com.melbelia.dojutsu_addon.client.KeyHandler.LeftModifierKey.func_151463_i() >= 0 && org.lwjgl.input.Keyboard
                        .isKeyDown(com.melbelia.dojutsu_addon.client.KeyHandler.LeftModifierKey.func_151463_i())) modifiers =
                        1;
                else if (com.melbelia.dojutsu_addon.client.KeyHandler.RightModifierKey.func_151463_i() >= 0 && org.lwjgl.input.Keyboard
                        .isKeyDown(com.melbelia.dojutsu_addon.client.KeyHandler.RightModifierKey.func_151463_i())) modifiers =
                        2;

                DojutsuAddon.getLogger().info("Wheel menu selected: " + selectedIndex + " modifiers: " + modifiers);
                // The server gets the slot index itself, where 0 is the text entry and n is option
                // n-1; then the screen closes.
                com.melbelia.dojutsu_addon.network.PacketHandler.getInstance()
                        .sendToServer(new com.melbelia.dojutsu_addon.network.PacketWheelSelection(selectedIndex,
                                modifiers));
                this.field_146297_k.func_147108_a(null);
            }
        }
        // Runs for every click, selected or not, so the base container screen still handles it.
        super.func_73864_a(mouseX, mouseY, mouseButton);
    }
}
