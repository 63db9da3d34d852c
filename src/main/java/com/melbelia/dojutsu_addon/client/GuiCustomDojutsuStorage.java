package com.melbelia.dojutsu_addon.client;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.resources.I18n;
import net.minecraft.inventory.Container;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Screen of the player's own dojutsu storage, or of a foreign pair's (same layout): the container's
 * 27 storage slots over the player's inventory and hotbar. Slot clicks are handled by GuiContainer.
 */
@SideOnly(Side.CLIENT)
public class GuiCustomDojutsuStorage extends GuiContainer {

    public GuiCustomDojutsuStorage(Container container) {
        super(container);
        // 176 wide like a chest; the hotbar row at y = 143 ends at 161, so 168 leaves the usual
        // bottom margin.
        this.field_146999_f = 176;
        this.field_147000_g = 168;
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        // Plain dark grey panel behind the slots.
        func_73734_a(field_147003_i, field_147009_r, field_147003_i + field_146999_f, field_147009_r + field_147000_g, 0xFF373737);
    }

    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
        // Titles above the storage rows (y = 18) and above the inventory rows (y = 85).
        field_146289_q.func_78276_b(I18n.func_135052_a("gui.dojutsu_addon.storage"), 8, 6, 0xFFFFFF);
        field_146289_q.func_78276_b(I18n.func_135052_a("gui.dojutsu_addon.inventory"), 8, 73, 0xFFFFFF);
    }
}
