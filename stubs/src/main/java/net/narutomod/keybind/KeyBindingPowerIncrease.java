// Stand-in for the Naruto mod's KeyBindingPowerIncrease (host stand-in, not the real class): the key held to raise a jutsu's power.
package net.narutomod.keybind;

import net.minecraft.client.settings.KeyBinding;
import org.lwjgl.input.Keyboard;

public class KeyBindingPowerIncrease {
    public static KeyBinding keys = new KeyBinding("key.mcreator.powerincrease", Keyboard.KEY_UP, "key.mcreator.category");
}
