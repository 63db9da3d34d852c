// Stand-in for the Naruto mod's KeyBindingSpecialJutsu3 (host stand-in, not the real class): the jutsu-3 key binding; its state reaches the
// worn eye's onJutsuKey3 on the server.
package net.narutomod.keybind;

import net.minecraft.client.settings.KeyBinding;
import org.lwjgl.input.Keyboard;

public class KeyBindingSpecialJutsu3 {
    public static KeyBinding keys = new KeyBinding("key.mcreator.specialjutsu3", Keyboard.KEY_C, "key.mcreator.category");
}
