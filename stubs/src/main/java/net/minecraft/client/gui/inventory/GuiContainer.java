// Stand-in for Minecraft 1.12.2's GuiContainer (host stand-in, not the real class): layout, slot hit tests, slot clicks.
package net.minecraft.client.gui.inventory;

import java.io.IOException;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.ClickType;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

import org.lwjgl.input.Keyboard;

public abstract class GuiContainer extends GuiScreen {
    protected int field_146999_f = 176;
    protected int field_147000_g = 166;
    public Container field_147002_h;
    protected int field_147003_i;
    protected int field_147009_r;
    private Slot hoveredSlot;

    public GuiContainer(Container container) {
        this.field_147002_h = container;
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        if (field_146297_k.field_71439_g != null) ((EntityPlayer) field_146297_k.field_71439_g).field_71070_bA = field_147002_h;
        this.field_147003_i = (this.field_146294_l - this.field_146999_f) / 2;
        this.field_147009_r = (this.field_146295_m - this.field_147000_g) / 2;
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        // Slots, their items, the hover highlight and the cursor stack are never drawn here,
        // unlike the real screen.
        func_146976_a(partialTicks, mouseX, mouseY);
        super.func_73863_a(mouseX, mouseY, partialTicks);
        hoveredSlot = getSlotAt(mouseX, mouseY);
        func_146979_b(mouseX, mouseY);
    }

    /** drawGuiContainerBackgroundLayer */
    protected abstract void func_146976_a(float partialTicks, int mouseX, int mouseY);

    /** drawGuiContainerForegroundLayer (coordinates relative to guiLeft/guiTop) */
    protected void func_146979_b(int mouseX, int mouseY) {
    }

    /** renderHoveredToolTip */
    protected void func_191948_b(int mouseX, int mouseY) {
        EntityPlayer p = field_146297_k.field_71439_g;
        if (p != null && p.field_71071_by.func_70445_o().func_190926_b() && hoveredSlot != null
                && !hoveredSlot.func_75211_c().func_190926_b()) {
            func_146285_a(hoveredSlot.func_75211_c(), mouseX, mouseY);
        }
    }

    /** getSlotUnderMouse */
    public Slot getSlotUnderMouse() {
        return hoveredSlot;
    }

    public int getGuiLeft() {
        return field_147003_i;
    }

    public int getGuiTop() {
        return field_147009_r;
    }

    private Slot getSlotAt(int x, int y) {
        for (Slot s : field_147002_h.field_75151_b) {
            int rx = x - field_147003_i;
            int ry = y - field_147009_r;
            // Unlike the real screen, disabled slots are not skipped in this hit test.
            if (rx >= s.field_75223_e - 1 && rx < s.field_75223_e + 17 && ry >= s.field_75221_f - 1 && ry < s.field_75221_f + 17) {
                return s;
            }
        }
        return null;
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        super.func_73864_a(mouseX, mouseY, mouseButton);
        Slot slot = getSlotAt(mouseX, mouseY);
        boolean outside = mouseX < field_147003_i || mouseY < field_147009_r || mouseX >= field_147003_i + field_146999_f
                || mouseY >= field_147009_r + field_147000_g;
        int slotId = slot != null ? slot.field_75222_d : (outside ? -999 : -1);
        // Other buttons are dropped, and there is no drag splitting or double-click collecting,
        // both of which the real screen handles.
        if (slotId == -1 || mouseButton > 1) return;
        boolean shift = Keyboard.isKeyDown(Keyboard.KEY_LSHIFT) || Keyboard.isKeyDown(Keyboard.KEY_RSHIFT);
        ClickType type = slotId != -999 && shift ? ClickType.QUICK_MOVE : ClickType.PICKUP;
        func_184098_a(slot, slotId, mouseButton, type);
    }

    /**
     * handleMouseClick: the click runs on the server player's open container (as the click packet would), then the
     * client copy gets the server's slot contents and cursor stack back; without a matching server container (none open,
     * or a different slot count) it runs on the client copy only.
     */
    protected void func_184098_a(Slot slot, int slotId, int mouseButton, ClickType type) {
        EntityPlayerSP player = field_146297_k.field_71439_g;
        if (player == null) return;
        EntityPlayerMP twin = player.getServerTwin();
        Container server = twin == null ? null : twin.field_71070_bA;
        if (server == null || server.field_75151_b.size() != field_147002_h.field_75151_b.size()) {
            field_147002_h.func_184996_a(slotId, mouseButton, type, player);
            return;
        }
        server.func_184996_a(slotId, mouseButton, type, twin);
        server.func_75142_b();
        field_147002_h.func_190896_a(server.field_75153_a);
        player.field_71071_by.func_70437_b(twin.field_71071_by.func_70445_o().func_77946_l());
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        // Only closing is handled; the real screen also swaps items with the hotbar number keys
        // and drops them with the drop key.
        if (keyCode == 1 || keyCode == field_146297_k.field_71474_y.keyBindInventory.func_151463_i()) {
            field_146297_k.field_71439_g.func_71053_j();
        }
    }

    @Override
    public void func_146281_b() {
        if (field_146297_k.field_71439_g != null) {
            field_147002_h.func_75134_a(field_146297_k.field_71439_g);
        }
    }

    @Override
    public boolean func_73868_f() {
        return false;
    }
}
