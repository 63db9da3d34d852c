package com.melbelia.dojutsu_addon.block;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;

/**
 * 灵水方块
 * Water-like block. It has no collision box, so an entity stands in it the way it stands in water,
 * and MixinProcedureBasicNinjaSkills finds it at the entity's feet and skips the basic ninja
 * skills procedure.
 */
public class BlockSpiritualWater extends Block {

    public BlockSpiritualWater() {
        super(Material.field_151586_h);
    }

    @Override
    @Nullable
    public AxisAlignedBB func_180646_a(IBlockState blockState, IBlockAccess worldIn, BlockPos pos) {
        return Block.field_185506_k;
    }
}
