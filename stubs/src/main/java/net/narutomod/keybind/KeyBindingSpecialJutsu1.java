// Stand-in for the Naruto mod's KeyBindingSpecialJutsu1 (host stand-in, not the real class): the jutsu-1 key binding; its state reaches the
// worn eye's onJutsuKey1 on the server.
package net.narutomod.keybind;

import net.minecraft.client.settings.KeyBinding;
import org.lwjgl.input.Keyboard;

public class KeyBindingSpecialJutsu1 {
    public static KeyBinding keys = new KeyBinding("key.mcreator.specialjutsu1", Keyboard.KEY_R, "key.mcreator.category");
}
