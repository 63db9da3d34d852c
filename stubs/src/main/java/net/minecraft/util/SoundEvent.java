// Stand-in for Minecraft 1.12.2's SoundEvent (host stand-in, not the real class): a named sound, with the sound registry.
package net.minecraft.util;

import net.minecraft.util.registry.RegistryNamespaced;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class SoundEvent extends IForgeRegistryEntry.Impl<SoundEvent> {
    public static final RegistryNamespaced<ResourceLocation, SoundEvent> field_187505_a = new RegistryNamespaced<>();
    /** the vanilla sounds the mods play by name */
    private static final String[] VANILLA = {"item.armor.equip_generic", "entity.endermen.teleport", "ui.toast.challenge_complete"};

    private final ResourceLocation field_187506_b;

    static { func_187504_b(); }

    public SoundEvent(ResourceLocation soundName) { this.field_187506_b = soundName; }

    /** getSoundName */
    public ResourceLocation func_187503_a() { return field_187506_b; }

    /** registerSounds */
    public static void func_187504_b() {
        for (String name : VANILLA) {
            ResourceLocation id = new ResourceLocation(name);
            if (!field_187505_a.func_148741_d(id)) field_187505_a.func_82595_a(id, new SoundEvent(id).setRegistryName(id));
        }
    }

    @Override public String toString() { return "SoundEvent[" + field_187506_b + "]"; }
}
