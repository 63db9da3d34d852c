// Stand-in for Minecraft 1.12.2's EntityCreature (host stand-in, not the real class): a living entity with a home; nothing more is needed here.
package net.minecraft.entity;

import net.minecraft.world.World;

public abstract class EntityCreature extends EntityLiving {
    public EntityCreature(World worldIn) { super(worldIn); }
}
