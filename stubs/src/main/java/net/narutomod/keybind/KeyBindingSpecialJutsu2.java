// Stand-in for the Naruto mod's KeyBindingSpecialJutsu2 (host stand-in, not the real class): the jutsu-2 key binding; its state reaches the
// worn eye's onJutsuKey2 on the server.
package net.narutomod.keybind;

import net.minecraft.client.settings.KeyBinding;
import org.lwjgl.input.Keyboard;

public class KeyBindingSpecialJutsu2 {
    public static KeyBinding keys = new KeyBinding("key.mcreator.specialjutsu2", Keyboard.KEY_F, "key.mcreator.category");
}
