// Stand-in for Minecraft 1.12.2's DamageSource (host stand-in, not the real class): a damage type with optional source entities.
package net.minecraft.util;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

public class DamageSource {
    public static final DamageSource field_76380_i = new DamageSource("outOfWorld");

    public final String field_76373_n;

    public DamageSource(String type) { this.field_76373_n = type; }

    /** causeMobDamage */
    public static DamageSource func_76358_a(EntityLivingBase mob) { return new EntityDamageSource("mob", mob); }
    /** causePlayerDamage */
    public static DamageSource func_76365_a(net.minecraft.entity.player.EntityPlayer player) { return new EntityDamageSource("player", player); }

    /** getDamageType */
    public String func_76355_l() { return field_76373_n; }
    /** isFireDamage: the stand-in has no fire sources */
    public boolean func_76347_k() { return false; }
    /** getImmediateSource */
    public Entity func_76364_f() { return func_76346_g(); }
    /** getTrueSource */
    public Entity func_76346_g() { return null; }

    @Override public String toString() { return "DamageSource(" + field_76373_n + ")"; }
}
