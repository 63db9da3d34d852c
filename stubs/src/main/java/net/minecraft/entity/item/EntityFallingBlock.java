// Stand-in for Minecraft 1.12.2's EntityFallingBlock (host stand-in, not the real class): a block state that drops straight down (no physics) and is placed where it lands.
package net.minecraft.entity.item;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class EntityFallingBlock extends Entity {
    private IBlockState fallTile;
    public int field_145812_b;           // fallTime
    public boolean field_145813_c = true; // shouldDropItem
    private boolean hurtEntities;

    public EntityFallingBlock(World worldIn) { super(worldIn); func_70105_a(0.98F, 0.98F); }
    public EntityFallingBlock(World worldIn, double x, double y, double z, IBlockState state) {
        this(worldIn);
        this.fallTile = state;
        func_70107_b(x, y, z);
    }

    @Override protected void func_70088_a() {}
    public IBlockState func_175131_l() { return fallTile; }
    public void func_145806_a(boolean hurt) { this.hurtEntities = hurt; }

    /** Drops to the first block with something solid below it and places itself there. */
    @Override public void func_70071_h_() {
        super.func_70071_h_();
        ++field_145812_b;
        if (field_70170_p.field_72995_K || fallTile == null) return;
        BlockPos pos = new BlockPos(field_70165_t, field_70163_u, field_70161_v);
        while (pos.func_177956_o() > 0 && field_70170_p.func_175623_d(pos.func_177977_b())) pos = pos.func_177977_b();
        if (field_70170_p.func_175623_d(pos)) field_70170_p.func_175656_a(pos, fallTile);
        func_70107_b(pos.func_177958_n() + 0.5D, pos.func_177956_o(), pos.func_177952_p() + 0.5D);
        func_70106_y();
    }

    @Override protected void func_70014_b(NBTTagCompound c) {
        Block b = fallTile == null ? Blocks.field_150350_a : fallTile.func_177230_c();
        ResourceLocation rl = Block.field_149771_c.func_177774_c(b);
        c.func_74778_a("Block", rl == null ? "" : rl.toString());
        c.func_74768_a("Time", field_145812_b);
        c.func_74757_a("HurtEntities", hurtEntities);
        c.func_74757_a("DropItem", field_145813_c);
    }
    @Override protected void func_70037_a(NBTTagCompound c) {
        Block b = Block.func_149684_b(c.func_74779_i("Block"));
        // Restores only the block's default state, unlike the game, which also saves the metadata
        // as Data and rebuilds the exact state.
        fallTile = b == null ? Blocks.field_150354_m.func_176223_P() : b.func_176223_P();
        field_145812_b = c.func_74762_e("Time");
        hurtEntities = c.func_74767_n("HurtEntities");
        field_145813_c = c.func_74767_n("DropItem");
    }
}
