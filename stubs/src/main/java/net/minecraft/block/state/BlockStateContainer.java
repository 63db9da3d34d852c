// Stand-in for Minecraft 1.12.2's BlockStateContainer (host stand-in, not the real class): blocks here have one state, with no properties.
package net.minecraft.block.state;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class BlockStateContainer {
    private final Block block;
    private final StateImplementation base;

    /**
     * Takes no property list, unlike the real constructor, so each block gets only this one base
     * state.
     */
    public BlockStateContainer(Block blockIn) {
        this.block = blockIn;
        this.base = new StateImplementation(blockIn);
    }
    public Block func_177622_c() { return block; }
    public IBlockState func_177621_b() { return base; }

    public static class StateImplementation implements IBlockState {
        private final Block block;
        protected StateImplementation(Block blockIn) { this.block = blockIn; }
        @Override public Block func_177230_c() { return block; }
        @Override public Material func_185904_a() { return block.func_149688_o(this); }
        @Override public float func_185887_b(World world, BlockPos pos) { return block.func_176195_g(this, world, pos); }
        @Override public AxisAlignedBB func_185890_d(IBlockAccess world, BlockPos pos) { return block.func_180646_a(this, world, pos); }
        @Override public String toString() {
            Object rl = Block.field_149771_c.func_177774_c(block);
            return rl == null ? block.getClass().getSimpleName() : rl.toString();
        }
    }
}
