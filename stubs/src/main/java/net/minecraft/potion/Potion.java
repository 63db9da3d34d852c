// Stand-in for Minecraft 1.12.2's Potion (host stand-in, not the real class): an effect type with id, name and bad/good flag.
package net.minecraft.potion;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.RegistryNamespaced;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Potion extends IForgeRegistryEntry.Impl<Potion> {
    public static final RegistryNamespaced<ResourceLocation, Potion> field_188414_b = new RegistryNamespaced<ResourceLocation, Potion>();

    private final boolean isBadEffect;
    private final int liquidColor;
    private String name = "";

    protected Potion(boolean isBadEffectIn, int liquidColorIn) {
        this.isBadEffect = isBadEffectIn;
        this.liquidColor = liquidColorIn;
    }

    @Nullable public static Potion func_188412_a(int id) { return field_188414_b.func_148754_a(id); }
    public static int func_188409_a(Potion potion) { return field_188414_b.func_148757_b(potion); }
    @Nullable public static Potion func_180142_b(String name) { return field_188414_b.func_82594_a(new ResourceLocation(name)); }

    public Potion func_76390_b(String nameIn) { this.name = nameIn; return this; }
    public String func_76393_a() { return name; }
    public boolean func_76398_f() { return isBadEffect; }
    public int func_76401_j() { return liquidColor; }
    public boolean func_76403_b() { return false; }
    /**
     * Always false, unlike Minecraft, where regeneration, poison, wither and hunger become ready
     * on a schedule set by duration and amplifier.
     */
    public boolean func_76397_a(int duration, int amplifier) { return false; }
    /**
     * Empty, unlike Minecraft, which heals or damages the entity here for those effects.
     */
    public void func_76394_a(EntityLivingBase entity, int amplifier) {}

    @Override public String toString() { return getRegistryName() != null ? getRegistryName().toString() : name; }
}
