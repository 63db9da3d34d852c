/*
 * Decides, on the client, when to restore the original Rinnegan item. Whenever a key event arrives
 * while one of the watched key codes is held, it asks RinneganFieldSwitcher to switch
 * ItemRinnegan.helmet back. init must run before the handler reacts. It fills WATCHED_KEYS with
 * the key codes read by reflection from the narutomod keybinding classes, or with fixed fallback
 * keys if any lookup fails.
 */
package com.melbelia.dojutsu_addon.handler;

import com.melbelia.dojutsu_addon.RinneganFieldSwitcher;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.input.Keyboard;

public class KeyPressEventHandler {
    /**
     * Because this is a set, two bindings on the same key collapse into one entry, so it can hold
     * fewer than four codes.
     */
    private static final Set<Integer> WATCHED_KEYS = new HashSet<>();
    /**
     * Set by both branches of init; until then onKeyInput ignores every event.
     */
    private static boolean initialized = false;

    // 存储原版按键代码
    private static int specialJutsu1Key = -1;
    private static int specialJutsu2Key = -1;
    private static int specialJutsu3Key = -1;
    private static int powerIncreaseKey = -1;

    @SideOnly(Side.CLIENT)
    public static void init() {
        try {
            // 通过反射从各个具体的 KeyBinding 类中获取按键
            Class<?> keyBindingClass = Class.forName("net.narutomod.keybind.KeyBindingSpecialJutsu1");
            Field keysField = keyBindingClass.getDeclaredField("keys");
            keysField.setAccessible(true);
            KeyBinding kb = (KeyBinding) keysField.get(null);
            specialJutsu1Key = kb.func_151463_i();

            // 获取其他按键
            specialJutsu2Key = getKeyCode("net.narutomod.keybind.KeyBindingSpecialJutsu2", "keys");
            specialJutsu3Key = getKeyCode("net.narutomod.keybind.KeyBindingSpecialJutsu3", "keys");
            powerIncreaseKey = getKeyCode("net.narutomod.keybind.KeyBindingPowerIncrease", "keys");

            // 添加到监听集合
            WATCHED_KEYS.add(specialJutsu1Key);
            WATCHED_KEYS.add(specialJutsu2Key);
            WATCHED_KEYS.add(specialJutsu3Key);
            WATCHED_KEYS.add(powerIncreaseKey);

            initialized = true;
            System.out.println("[RINNEGAN] 成功监听到按键: " + WATCHED_KEYS);

        } catch (Exception e) {
            System.err.println("[RINNEGAN] 无法获取原版按键，使用备用方案");
            // 备用方案：使用固定按键
            WATCHED_KEYS.add(Keyboard.KEY_R);  // R
            WATCHED_KEYS.add(Keyboard.KEY_F);  // F
            WATCHED_KEYS.add(Keyboard.KEY_C);  // C
            WATCHED_KEYS.add(Keyboard.KEY_UP); // 上箭头（功力增长）
            initialized = true;
        }
    }

    /**
     * Reads the static KeyBinding in the named field of the named class and returns its current
     * key code; a missing class or field, or a null binding, throws and sends init to its
     * fallback.
     */
    private static int getKeyCode(String className, String fieldName) throws Exception {
        Class<?> clazz = Class.forName(className);
        Field field = clazz.getDeclaredField(fieldName);
        field.setAccessible(true);
        KeyBinding kb = (KeyBinding) field.get(null);
        return kb.func_151463_i();
    }

    @SideOnly(Side.CLIENT)
    @SubscribeEvent
    public void onKeyInput(InputEvent.KeyInputEvent event) {
        // Skips events while any GUI screen is open, so typing in a screen or in chat does not
        // trigger the swap, and also skips them before init has run.
        if (!initialized || Minecraft.func_71410_x().field_71462_r != null) return;

        EntityPlayerSP player = Minecraft.func_71410_x().field_71439_g;
        // No player exists before a world is joined.
        if (player == null) return;

        // 检查是否有技能键按下
        for (int key : WATCHED_KEYS) {
            // This polls the held state of every watched key, not the key of the event. A held
            // jutsu key therefore counts on any key event, and the first match switches once and
            // stops.
            // A binding on a mouse button has a negative code, which the keyboard state cannot hold.
            if (key >= 0 && Keyboard.isKeyDown(key)) {
                // 技能键按下时切换回原版轮回眼
                RinneganFieldSwitcher.setNormalRinneganHelmet(player);
                return;
            }
        }
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
    }
}
