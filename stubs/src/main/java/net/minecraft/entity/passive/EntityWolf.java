// Stand-in for Minecraft 1.12.2's EntityWolf (host stand-in, not the real class): a plain creature (the game's tameable/animal layers are left out).
package net.minecraft.entity.passive;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.world.World;

public class EntityWolf extends EntityCreature {
    public EntityWolf(World worldIn) {
        super(worldIn);
        func_70105_a(0.6F, 0.85F);
    }

    @Override protected void func_110147_ax() {
        super.func_110147_ax();
        func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(8.0D);
        func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.3D);
    }
}
