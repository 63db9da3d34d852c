// Stand-in for Minecraft 1.12.2's PlayerCapabilities (host stand-in, not the real class): creative/flying/invulnerable flags, saved as "abilities".
package net.minecraft.entity.player;

import net.minecraft.nbt.NBTTagCompound;

public class PlayerCapabilities {
    public boolean field_75102_a;      // disableDamage
    public boolean field_75100_b;      // isFlying
    public boolean field_75101_c;      // allowFlying
    public boolean field_75098_d;      // isCreativeMode
    public boolean field_75099_e = true; // allowEdit

    public void func_75091_a(NBTTagCompound parent) {
        NBTTagCompound c = new NBTTagCompound();
        c.func_74757_a("invulnerable", field_75102_a);
        c.func_74757_a("flying", field_75100_b);
        c.func_74757_a("mayfly", field_75101_c);
        c.func_74757_a("instabuild", field_75098_d);
        c.func_74757_a("mayBuild", field_75099_e);
        // No flySpeed or walkSpeed entries, unlike the game, which saves both speeds with these
        // flags.
        parent.func_74782_a("abilities", c);
    }
    public void func_75095_b(NBTTagCompound parent) {
        if (!parent.func_150297_b("abilities", 10)) return;
        NBTTagCompound c = parent.func_74775_l("abilities");
        field_75102_a = c.func_74767_n("invulnerable");
        field_75100_b = c.func_74767_n("flying");
        field_75101_c = c.func_74767_n("mayfly");
        field_75098_d = c.func_74767_n("instabuild");
        if (c.func_150297_b("mayBuild", 1)) field_75099_e = c.func_74767_n("mayBuild");
    }
}
