// Stand-in for Forge 1.12.2's ClientRegistry (host stand-in, not the real class): registers key bindings into the settings.
package net.minecraftforge.fml.client.registry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;

public class ClientRegistry {
    private static final List<KeyBinding> REGISTERED = new ArrayList<>();

    public static void registerKeyBinding(KeyBinding key) {
        REGISTERED.add(key);
        Minecraft mc = Minecraft.func_71410_x();
        if (mc != null) mc.field_71474_y.addKeyBinding(key);
    }

    public static List<KeyBinding> getRegisteredKeyBindings() {
        return Collections.unmodifiableList(REGISTERED);
    }
}
