// Stand-in for LWJGL 2's Keyboard (host stand-in, not the real class): key codes; key state comes from a set the host sets.
package org.lwjgl.input;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Key codes are LWJGL 2's values for the keys declared here; codes it has that are not declared
 * here get no name. The static block maps each KEY_ field's name, without the prefix, to its code
 * and back. isKeyDown reads a set that only the host's entry points change, and never checks that
 * a keyboard was created, where LWJGL throws IllegalStateException.
 */
public class Keyboard {
    public static final int KEY_NONE = 0, KEY_ESCAPE = 1;
    public static final int KEY_1 = 2, KEY_2 = 3, KEY_3 = 4, KEY_4 = 5, KEY_5 = 6, KEY_6 = 7, KEY_7 = 8, KEY_8 = 9,
            KEY_9 = 10, KEY_0 = 11, KEY_MINUS = 12, KEY_EQUALS = 13, KEY_BACK = 14, KEY_TAB = 15;
    public static final int KEY_Q = 16, KEY_W = 17, KEY_E = 18, KEY_R = 19, KEY_T = 20, KEY_Y = 21, KEY_U = 22, KEY_I = 23,
            KEY_O = 24, KEY_P = 25, KEY_LBRACKET = 26, KEY_RBRACKET = 27, KEY_RETURN = 28, KEY_LCONTROL = 29;
    public static final int KEY_A = 30, KEY_S = 31, KEY_D = 32, KEY_F = 33, KEY_G = 34, KEY_H = 35, KEY_J = 36, KEY_K = 37,
            KEY_L = 38, KEY_SEMICOLON = 39, KEY_APOSTROPHE = 40, KEY_GRAVE = 41, KEY_LSHIFT = 42, KEY_BACKSLASH = 43;
    public static final int KEY_Z = 44, KEY_X = 45, KEY_C = 46, KEY_V = 47, KEY_B = 48, KEY_N = 49, KEY_M = 50,
            KEY_COMMA = 51, KEY_PERIOD = 52, KEY_SLASH = 53, KEY_RSHIFT = 54, KEY_MULTIPLY = 55, KEY_LMENU = 56,
            KEY_SPACE = 57, KEY_CAPITAL = 58;
    public static final int KEY_F1 = 59, KEY_F2 = 60, KEY_F3 = 61, KEY_F4 = 62, KEY_F5 = 63, KEY_F6 = 64, KEY_F7 = 65,
            KEY_F8 = 66, KEY_F9 = 67, KEY_F10 = 68, KEY_F11 = 87, KEY_F12 = 88;
    public static final int KEY_RCONTROL = 157, KEY_RMENU = 184, KEY_HOME = 199, KEY_UP = 200, KEY_PRIOR = 201,
            KEY_LEFT = 203, KEY_RIGHT = 205, KEY_END = 207, KEY_DOWN = 208, KEY_NEXT = 209, KEY_INSERT = 210,
            KEY_DELETE = 211;
    public static final int KEYBOARD_SIZE = 256;

    private static final Set<Integer> DOWN = new HashSet<>();
    private static final Map<Integer, String> NAMES = new HashMap<>();
    private static final Map<String, Integer> CODES = new HashMap<>();

    static {
        for (Field f : Keyboard.class.getFields()) {
            if (f.getName().startsWith("KEY_") && Modifier.isStatic(f.getModifiers()) && f.getType() == int.class) {
                try {
                    int code = f.getInt(null);
                    String name = f.getName().substring(4);
                    NAMES.put(code, name);
                    CODES.put(name, code);
                } catch (IllegalAccessException ignored) {
                }
            }
        }
    }

    /** As LWJGL's key state buffer of KEYBOARD_SIZE, a code outside it (a mouse button's is negative) throws. */
    public static synchronized boolean isKeyDown(int key) {
        if (key < 0 || key >= KEYBOARD_SIZE) throw new IndexOutOfBoundsException("key " + key);
        return DOWN.contains(key);
    }

    public static String getKeyName(int key) {
        return NAMES.get(key);
    }

    /** Key code for a name such as "Y" or "LCONTROL"; KEY_NONE when unknown. */
    public static int getKeyIndex(String name) {
        // Upper-casing the name first differs from LWJGL, whose lookup is case-sensitive, so "y"
        // gives KEY_NONE there but KEY_Y here.
        Integer code = CODES.get(name.toUpperCase());
        return code == null ? KEY_NONE : code;
    }

    // Host entry points: the device state the host sets.
    public static synchronized void setKeyDown(int key, boolean down) {
        if (down) DOWN.add(key); else DOWN.remove(key);
    }

    public static synchronized void releaseAll() {
        DOWN.clear();
    }

    public static synchronized Set<Integer> getKeysDown() {
        return new HashSet<>(DOWN);
    }
}
