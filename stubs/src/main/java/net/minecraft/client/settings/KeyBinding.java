// Stand-in for Minecraft 1.12.2's KeyBinding (host stand-in, not the real class): key code, held state, press count.
package net.minecraft.client.settings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.lwjgl.input.Keyboard;

public class KeyBinding implements Comparable<KeyBinding> {
    private static final Map<String, KeyBinding> BY_DESCRIPTION = new LinkedHashMap<>();

    private final String description;
    private final String category;
    private final int defaultKeyCode;
    private int keyCode;
    private boolean pressed;
    private int pressTime;

    public KeyBinding(String description, int keyCode, String category) {
        this.description = description;
        this.keyCode = keyCode;
        this.defaultKeyCode = keyCode;
        this.category = category;
        synchronized (BY_DESCRIPTION) {
            BY_DESCRIPTION.put(description, this);
        }
    }

    /** isPressed: true once per counted press. */
    public boolean func_151468_f() {
        if (pressTime == 0) return false;
        --pressTime;
        return true;
    }

    /** isKeyDown: held now. */
    public boolean func_151470_d() {
        return pressed;
    }

    public int func_151463_i() {
        return keyCode;
    }

    public void func_151462_b(int code) {
        keyCode = code;
    }

    public int func_151469_h() {
        return defaultKeyCode;
    }

    public String func_151464_g() {
        return description;
    }

    public String func_151466_e() {
        return category;
    }

    /** Display name of the bound key (e.g. "Y"), "NONE" when unbound. */
    public String getDisplayName() {
        String n = Keyboard.getKeyName(keyCode);
        return n == null ? "KEY" + keyCode : n;
    }

    // Host entry points for bindings with no key (KEY_NONE) or pressed by name.
    public void press() {
        pressed = true;
        ++pressTime;
    }

    public void release() {
        pressed = false;
    }

    /** setKeyBindState: every binding on this key code goes down/up (KEY_NONE never). */
    public static void func_74510_a(int keyCode, boolean down) {
        if (keyCode == Keyboard.KEY_NONE) return;
        for (KeyBinding kb : all()) {
            if (kb.keyCode == keyCode) kb.pressed = down;
        }
    }

    /** onTick: counts one press for every binding on this key code. */
    public static void func_74507_a(int keyCode) {
        if (keyCode == Keyboard.KEY_NONE) return;
        for (KeyBinding kb : all()) {
            if (kb.keyCode == keyCode) ++kb.pressTime;
        }
    }

    /** unPressAllKeys */
    public static void func_74506_a() {
        for (KeyBinding kb : all()) {
            kb.pressed = false;
            kb.pressTime = 0;
        }
    }

    public static KeyBinding getByDescription(String description) {
        synchronized (BY_DESCRIPTION) {
            return BY_DESCRIPTION.get(description);
        }
    }

    public static List<KeyBinding> all() {
        synchronized (BY_DESCRIPTION) {
            return new ArrayList<>(BY_DESCRIPTION.values());
        }
    }

    public static Collection<String> descriptions() {
        synchronized (BY_DESCRIPTION) {
            return new ArrayList<>(BY_DESCRIPTION.keySet());
        }
    }

    @Override
    public int compareTo(KeyBinding o) {
        int c = category.compareTo(o.category);
        return c != 0 ? c : description.compareTo(o.description);
    }

    @Override
    public String toString() {
        return description + " [" + getDisplayName() + "]";
    }
}
