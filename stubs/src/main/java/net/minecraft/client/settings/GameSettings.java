// Stand-in for Minecraft 1.12.2's GameSettings (host stand-in, not the real class): key bindings list and GUI scale.
package net.minecraft.client.settings;

import java.util.Arrays;

import org.lwjgl.input.Keyboard;

public class GameSettings {
    public KeyBinding keyBindInventory = new KeyBinding("key.inventory", Keyboard.KEY_E, "key.categories.inventory");
    /** keyBindings: every binding the options screen lists (mods append theirs through ClientRegistry). */
    public KeyBinding[] field_74324_K = { keyBindInventory };
    /** guiScale: 0 = auto; 1 keeps GUI coordinates equal to the display size (stand-in default). */
    public int field_74335_Z = 1;

    public void addKeyBinding(KeyBinding kb) {
        if (Arrays.asList(field_74324_K).contains(kb)) return;
        KeyBinding[] n = Arrays.copyOf(field_74324_K, field_74324_K.length + 1);
        n[n.length - 1] = kb;
        field_74324_K = n;
    }
}
