// Stand-in for Minecraft 1.12.2's MobEffects (host stand-in, not the real class): the vanilla potions, registered under their game ids.
package net.minecraft.init;

import net.minecraft.potion.Potion;
import net.minecraft.util.ResourceLocation;

/**
 * Names each effect effect.<id>, where the game keeps older keys for some, such as
 * effect.moveSpeed, and also sets icons and attribute modifiers.
 */
public class MobEffects {
    public static final Potion field_76424_c = reg(1, "speed", false, 8171462);
    public static final Potion field_76421_d = reg(2, "slowness", true, 5926017);
    public static final Potion field_76420_g = reg(5, "strength", false, 9643043);
    public static final Potion field_76428_l = reg(10, "regeneration", false, 13458603);
    public static final Potion field_76429_m = reg(11, "resistance", false, 10044730);
    public static final Potion field_76441_p = reg(14, "invisibility", false, 8356754);
    public static final Potion field_76440_q = reg(15, "blindness", true, 2039587);
    public static final Potion field_76439_r = reg(16, "night_vision", false, 2039713);
    public static final Potion field_76437_t = reg(18, "weakness", true, 4738376);
    public static final Potion field_76436_u = reg(19, "poison", true, 5149489);

    private static Potion reg(int id, String name, boolean bad, int color) {
        Potion p = new StandinPotion(bad, color).func_76390_b("effect." + name);
        ResourceLocation rl = new ResourceLocation("minecraft", name);
        p.setRegistryName(rl);
        Potion.field_188414_b.func_177775_a(id, rl, p);
        return p;
    }

    private static class StandinPotion extends Potion {
        StandinPotion(boolean bad, int color) { super(bad, color); }
    }
}
