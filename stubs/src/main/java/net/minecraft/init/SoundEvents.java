// Stand-in for Minecraft 1.12.2's SoundEvents (host stand-in, not the real class): vanilla sound constants taken from the registry.
package net.minecraft.init;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;

public class SoundEvents {
    /** item.armor.equip_generic */
    public static final SoundEvent field_187728_s = get("item.armor.equip_generic");

    private static SoundEvent get(String name) {
        SoundEvent s = SoundEvent.field_187505_a.func_82594_a(new ResourceLocation(name));
        if (s == null) throw new IllegalStateException("Invalid Sound requested: " + name);
        return s;
    }
}
