// Stand-in for Minecraft 1.12.2's EntityZombie (host stand-in, not the real class): a plain hostile mob the host can summon to hit a player.
package net.minecraft.entity.monster;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.world.World;

public class EntityZombie extends EntityMob {
    public EntityZombie(World worldIn) {
        super(worldIn);
        func_70105_a(0.6F, 1.95F);
    }

    @Override protected void func_110147_ax() {
        super.func_110147_ax();
        func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(3.0D);
        func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.23D);
    }
}
