/*
 * Turns key presses into server packets for the client player. init builds and registers ten key
 * bindings and has to run before any tick is handled, since onClientTick reads the static fields
 * directly. At the END phase of each client tick, and only with a player present, onClientTick
 * copies the Ctrl state into the player's entity data and sends wheel-menu, switch-mode and
 * target-lock packets. Then, only while an ItemRinneganTomoe sits in the helmet or an effective
 * eye slot, it streams the five tomoe key states through checkKey. wasKeyDown and lastCtrlState
 * are static, so key history carries from one tick to the next.
 */
package com.melbelia.dojutsu_addon.client;

import com.melbelia.dojutsu_addon.item.ItemRinneganTomoe;
import com.melbelia.dojutsu_addon.network.PacketHandler;
import com.melbelia.dojutsu_addon.network.PacketOpenWheelMenu;
import com.melbelia.dojutsu_addon.network.PacketSixTomoeKey;
import com.melbelia.dojutsu_addon.network.PacketSwitchMode;
import com.melbelia.dojutsu_addon.network.PacketToggleLockOn;
import com.melbelia.dojutsu_slot.DojutsuSlot;

import java.util.Arrays;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.input.Keyboard;

@SideOnly(Side.CLIENT)
public class KeyHandler {
    public static KeyBinding openWheelMenu;
    public static KeyBinding SwitchMode;
    public static KeyBinding SharinganTargetLock;
    public static KeyBinding RinneganTomoeKey1;
    public static KeyBinding RinneganTomoeKey2;
    public static KeyBinding RinneganTomoeKey3;
    public static KeyBinding RinneganTomoeKey4;
    public static KeyBinding RinneganTomoeSwitchDojutsuKey;

    public static KeyBinding LeftModifierKey;
    public static KeyBinding RightModifierKey;

    /**
     * One entry per key passed to checkKey, indexed 0 to 4 by its arrayIndex; true means the last
     * packet sent for that key reported it held.
     */
    private static final boolean[] wasKeyDown = new boolean[5];
    /**
     * Ctrl state as of the last change seen; it is also copied into every PacketSixTomoeKey, after
     * onClientTick has refreshed it for the current tick.
     */
    private static boolean lastCtrlState = false;

    public static void init() {
        openWheelMenu = new KeyBinding("key.dojutsu_addon.open_wheel_menu", Keyboard.KEY_Y, "key.categories.dojutsu_addon");
        SwitchMode = new KeyBinding("key.dojutsu_addon.switch_mode", Keyboard.KEY_NONE, "key.categories.dojutsu_addon");
        SharinganTargetLock = new KeyBinding("key.dojutsu_addon.target_lock", Keyboard.KEY_NONE, "key.categories.dojutsu_addon");
        LeftModifierKey = new KeyBinding("key.dojutsu_addon.left_modifier_key", Keyboard.KEY_LCONTROL, "key.categories.dojutsu_addon");
        RightModifierKey = new KeyBinding("key.dojutsu_addon.right_modifier_key", Keyboard.KEY_LMENU, "key.categories.dojutsu_addon");
        RinneganTomoeKey1 = new KeyBinding("key.dojutsu_addon.rinnegan_tomoe_key1", Keyboard.KEY_J, "key.categories.dojutsu_addon");
        RinneganTomoeKey2 = new KeyBinding("key.dojutsu_addon.rinnegan_tomoe_key2", Keyboard.KEY_K, "key.categories.dojutsu_addon");
        RinneganTomoeKey3 = new KeyBinding("key.dojutsu_addon.rinnegan_tomoe_key3", Keyboard.KEY_L, "key.categories.dojutsu_addon");
        RinneganTomoeKey4 = new KeyBinding("key.dojutsu_addon.rinnegan_tomoe_key4", Keyboard.KEY_P, "key.categories.dojutsu_addon");
        RinneganTomoeSwitchDojutsuKey = new KeyBinding("key.dojutsu_addon.rinnegan_tomoe_switch_dojutsu_key", Keyboard.KEY_UP, "key.categories.dojutsu_addon");

        ClientRegistry.registerKeyBinding(openWheelMenu);
        ClientRegistry.registerKeyBinding(SwitchMode);
        ClientRegistry.registerKeyBinding(SharinganTargetLock);
        ClientRegistry.registerKeyBinding(LeftModifierKey);
        ClientRegistry.registerKeyBinding(RightModifierKey);
        ClientRegistry.registerKeyBinding(RinneganTomoeKey1);
        ClientRegistry.registerKeyBinding(RinneganTomoeKey2);
        ClientRegistry.registerKeyBinding(RinneganTomoeKey3);
        ClientRegistry.registerKeyBinding(RinneganTomoeKey4);
        ClientRegistry.registerKeyBinding(RinneganTomoeSwitchDojutsuKey);
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        // Client ticks arrive in START and END phases, and returning on anything but END keeps
        // every check to once per tick, so a held tomoe key sends one packet per tick, not two.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft mc = Minecraft.func_71410_x();
        EntityPlayerSP player = mc.field_71439_g;
        // With no player there is no entity to tag and no equipment to inspect, so the whole tick
        // is skipped.
        if (player == null) {
            return;
        }

        // Ctrl is read straight from the keyboard, either side, whatever LeftModifierKey is bound
        // to. The entity-data flag is written only when the state flips: pressing Ctrl writes true
        // once, and holding it writes nothing more.
        boolean currentCtrlState = Keyboard.isKeyDown(Keyboard.KEY_LCONTROL) || Keyboard.isKeyDown(Keyboard.KEY_RCONTROL);
        if (currentCtrlState != lastCtrlState) {
            lastCtrlState = currentCtrlState;
            player.getEntityData().func_74757_a("dojutsu_ctrl_pressed", currentCtrlState);
        }

        if (openWheelMenu.func_151468_f()) {
            // Modifier byte: 1 when LeftModifierKey reports held, otherwise 2 when
            // RightModifierKey does, otherwise 0; with both held the left one wins and 1 is sent.
            byte mod = 0;
            if (LeftModifierKey.func_151470_d()) {
                mod = 1;
            } else if (RightModifierKey.func_151470_d()) {
                mod = 2;
            }
            PacketHandler.getInstance().sendToServer(new PacketOpenWheelMenu(mod));
        }

        if (SwitchMode.func_151468_f()) {
            // Same modifier encoding as the wheel menu, carried by PacketSwitchMode.
            byte mod = 0;
            if (LeftModifierKey.func_151470_d()) {
                mod = 1;
            } else if (RightModifierKey.func_151470_d()) {
                mod = 2;
            }
            PacketHandler.getInstance().sendToServer(new PacketSwitchMode(mod));
        }

        if (SharinganTargetLock.func_151468_f()) {
            PacketHandler.getInstance().sendToServer(new PacketToggleLockOn());
        }

        // Check for six tomoe keys
        ItemStack helmet = player.func_184582_a(EntityEquipmentSlot.HEAD);
        
        IInventory dojutsuSlot = DojutsuSlot.invMan.getDojutsuSlotInventoryClient(player.func_110124_au());
    	ItemStack slot0 = dojutsuSlot.func_70301_a(0);
    	ItemStack slot1 = dojutsuSlot.func_70301_a(1);
    	ItemStack slot2 = dojutsuSlot.func_70301_a(2);
    	ItemStack slot3 = dojutsuSlot.func_70301_a(3);

        // Slot 2 wins over slot 0, and slot 3 over slot 1; the lower slot is used only when the
        // higher one's func_190926_b call returns true.
        ItemStack leftDojutsu = !slot2.func_190926_b() ? slot2 : slot0;
        ItemStack rightDojutsu = !slot3.func_190926_b() ? slot3 : slot1;

        boolean hasLeft  = !leftDojutsu.func_190926_b()  && leftDojutsu.func_77973_b()  instanceof ItemRinneganTomoe;
        boolean hasRight = !rightDojutsu.func_190926_b() && rightDojutsu.func_77973_b() instanceof ItemRinneganTomoe;
        boolean hasHelmet = !helmet.func_190926_b() && helmet.func_77973_b() instanceof ItemRinneganTomoe;

        // With no tomoe item anywhere, the key history is cleared, so each key starts as released
        // once an item returns; a key held at that moment gets no release packet.
        if (!hasHelmet && !hasLeft && !hasRight) {
            Arrays.fill(wasKeyDown, false);
            return;
        }

        // keyIndex is what the packet carries (1 to 4 for the tomoe keys, 5 for the switch-dojutsu
        // key), while arrayIndex addresses wasKeyDown from 0.
        checkKey(RinneganTomoeKey1, 1, 0);
        checkKey(RinneganTomoeKey2, 2, 1);
        checkKey(RinneganTomoeKey3, 3, 2);
        checkKey(RinneganTomoeKey4, 4, 3);
        checkKey(RinneganTomoeSwitchDojutsuKey, 5, 4);
    }

    /**
     * Trace: a key held for three ticks and then let go sends true, true, true, then false once;
     * later idle ticks send nothing because both the current and the stored state are false.
     */
    private void checkKey(KeyBinding key, int keyIndex, int arrayIndex) {
        boolean isKeyDown = key.func_151470_d();
        // Send every tick while held, and once more when the key is released.
        if (isKeyDown != wasKeyDown[arrayIndex] || isKeyDown) {
            PacketHandler.getInstance().sendToServer(new PacketSixTomoeKey(keyIndex, isKeyDown, lastCtrlState));
            wasKeyDown[arrayIndex] = isKeyDown;
        }
    }
}
